// Stand-in for the Channel Access client library's interface of this name, holding only what this project calls.
package com.belrator.epics.jackie.client;

/**
 * Channel that the client library hands its callers.
 */
public interface ChannelAccessChannel {
}
