/*
 * Stand-in for the Aliyun push SDK's network layer (anet.channel), which no registry serves:
 * the session events that the app's anet/channel/c/PingTimeoutTask raises.
 */
package anet.channel.entity;

public enum EventType {
    DATA_TIMEOUT
}
