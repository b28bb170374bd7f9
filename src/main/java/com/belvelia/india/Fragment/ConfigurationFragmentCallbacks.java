package com.belvelia.india.Fragment;

/**
 * Implemented by the activity that holds RegisterFragment.
 */
public interface ConfigurationFragmentCallbacks {
}
