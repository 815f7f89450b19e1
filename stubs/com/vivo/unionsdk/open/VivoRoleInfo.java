package com.vivo.unionsdk.open;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): a game role, handed on
 * as it is. */
public class VivoRoleInfo {
    private final String roleId;
    private final String roleName;

    public VivoRoleInfo(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
}
