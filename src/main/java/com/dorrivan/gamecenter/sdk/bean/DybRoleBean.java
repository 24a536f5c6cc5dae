/*
 * Carries one role report into DybSdkMatrix.submitData, which copies every field into a new
 * SubmitDataBean.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * A role the game reports; submitType is ENTER_GAME or CREATE_ROLE.
 */
public class DybRoleBean {

    /**
     * Passed through unchanged as the report's subType; the shown code never checks its value.
     */
    private String submitType;
    private String roleId;
    /**
     * Kept as text and sent as given, so the game decides its format.
     */
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
