/*
 * Lifecycle states of the SignalR connection, written by SignalrMessageListener.
 */
package com.prisavan.message;

public enum ConnectionState2 {
    Connecting, Connected, Reconnecting, Disconnected;
}
