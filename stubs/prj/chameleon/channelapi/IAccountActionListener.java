/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the host's listener for account changes made inside the channel.
 */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
