/*
 * Declares two callbacks, each handing one string to the implementer.
 */
package com.belvelia.india.CCAvanue_Payment;

public interface Communicator {
    public void respond(String data);
    public void actionSelected(String data);
}
