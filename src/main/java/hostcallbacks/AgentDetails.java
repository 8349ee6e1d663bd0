/*
 * A plain mutable holder whose two fields stay null until they are set.
 */
package hostcallbacks;

/** The agent who sent structured content: name and photo. */
public class AgentDetails {

    public String nickName;
    public String avatarUrl;
}
