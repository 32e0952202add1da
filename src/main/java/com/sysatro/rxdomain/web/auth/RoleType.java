/*
 * Roles granted to a token, exposed to Spring Security as authorities named after the constant,
 * for example "ADMIN".
 */
package com.sysatro.rxdomain.web.auth;

import org.springframework.security.core.GrantedAuthority;

/**
 * 角色类型
 *
 */
public enum RoleType implements GrantedAuthority {

    UNSPECIFIED(0),
    ADMIN(1),
    ANONYMOUS(2);

    private final int value;

    RoleType(int value) {
        this.value = value;
    }

    /**
     * Linear search by numeric value. An unknown value such as 5 returns null rather than
     * throwing.
     */
    public static RoleType fromValue(int roleType) {
        for (var type : RoleType.values()) {
            if (type.getValue() == roleType) return type;
        }
        return null;
    }

    @Override
    public String getAuthority() {
        return name();
    }

    public int getValue() {
        return value;
    }
}
