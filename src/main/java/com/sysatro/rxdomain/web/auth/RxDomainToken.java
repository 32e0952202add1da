/*
 * Represents an authenticated account as a Spring Security Authentication that is also an HMAC-256
 * signed JWT, keyed by the JWT_SECRET environment variable. fromJwtToken strips the Bearer prefix,
 * verifies the signature and copies claims into fields. getJwtToken writes the same fields back as
 * claims and prepends the prefix, so its output can go straight into fromJwtToken. Expiry is held
 * in the custom expireTime claim in epoch seconds and is tested by isExpired, not by the verifier.
 */
package com.sysatro.rxdomain.web.auth;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.Claim;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.sysatro.rxdomain.SourceType;
import com.sysatro.rxdomain.account.AccountType;
import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.lang.Lists2;
import com.sysatro.rxdomain.util.TimeUtils;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

/**
 * jwt token
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
public class RxDomainToken implements Authentication {

    public static final String BEARER_PREFIX = "Bearer ";

    public static final RxDomainToken ANONYMOUS =
            RxDomainToken.builder()
                    .accountId(UUID.fromString("00000000-0000-0000-0000-000000000000"))
                    .accountName("anonymous")
                    .accountType(AccountType.ANONYMOUS)
                    .sourceType(SourceType.UNSPECIFIED)
                    .roleTypes(Lists2.of(RoleType.ANONYMOUS))
                    .build();

    /**
     * Read once at class initialization; the static block below makes loading the class fail with
     * a RuntimeException when the variable is missing or blank, so no signing or verifying can run
     * without a key.
     */
    private static final String SECRET = System.getenv("JWT_SECRET");

    static {
        if (StringUtils.isBlank(SECRET)) {
            throw new RuntimeException("JWT_SECRET env is not set");
        }
    }

    /**
     * Throws BizException(InvalidToken) when the value is blank, lacks the exact case-sensitive
     * "Bearer " prefix, or fails verification; a verified token missing accountId, accountName,
     * accountType, expireTime or sourceType instead throws a runtime exception from calling a
     * method on the null claim.
     */
    public static RxDomainToken fromJwtToken(String jwtToken) {
        if (StringUtils.isBlank(jwtToken) || !StringUtils.startsWith(jwtToken, BEARER_PREFIX)) {
            throw new BizException(CommonErrorCode.InvalidToken);
        }

        Algorithm algorithm = Algorithm.HMAC256(SECRET);
        JWTVerifier verifier = JWT.require(algorithm).build();

        jwtToken = jwtToken.substring(BEARER_PREFIX.length());
        Map<String, Claim> claimMap;
        try {
            claimMap = verifier.verify(jwtToken).getClaims();
        } catch (JWTVerificationException e) {
            throw new BizException(CommonErrorCode.InvalidToken);
        }

        RxDomainToken rxDomainToken = new RxDomainToken();
        rxDomainToken.accountId = UUID.fromString(claimMap.get("accountId").asString());
        rxDomainToken.accountName = claimMap.get("accountName").asString();
        rxDomainToken.accountType = AccountType.fromValue(claimMap.get("accountType").asInt());
        // encryptedPassword, poolId and channelId are optional claims and stay null when absent.
        rxDomainToken.encryptedPassword = claimMap.get("encryptedPassword") != null ?
                claimMap.get("encryptedPassword").asString() : null;
        rxDomainToken.expireTime = claimMap.get("expireTime").asLong();
        rxDomainToken.sourceType = SourceType.fromValue(claimMap.get("sourceType").asInt());
        rxDomainToken.roleTypes =
                Lists2.map(claimMap.get("roleTypes") != null ?
                        claimMap.get("roleTypes").asList(Integer.class) : null, RoleType::fromValue);
        rxDomainToken.poolId = claimMap.get("poolId") != null ? claimMap.get("poolId").asLong() : null;
        rxDomainToken.channelId = claimMap.get("channelId") != null ?
                claimMap.get("channelId").asString() : null;
        return rxDomainToken;
    }

    private UUID accountId;
    private String accountName;
    private AccountType accountType;
    private String encryptedPassword;
    private SourceType sourceType;
    private List<RoleType> roleTypes;
    /**
     * Epoch seconds; zero means unset, which getJwtToken replaces with a default and isExpired
     * treats as long past.
     */
    @Setter
    private long expireTime;
    private Long poolId;
    private String channelId;

    /**
     * 授予账号权限合集
     *
     * @return RoleType List。
     */
    @JsonIgnore
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Returns the role list itself, so each RoleType serves as a GrantedAuthority.
        return this.roleTypes;
    }

    /**
     * 用户凭证，这里返回token本身。
     */
    @JsonIgnore
    @Override
    public Object getCredentials() {
        // JsonIgnore on these getters that return the token keeps Jackson from following the
        // object back into itself while serializing it.
        return this;
    }

    /**
     * 账号信息存储，这里返回token本身。
     */
    @JsonIgnore
    @Override
    public Object getDetails() {
        return this;
    }

    /**
     * 返回token本身即可，不需要返回账号ID。
     */
    @JsonIgnore
    @Override
    public Object getPrincipal() {
        return this;
    }

    /**
     * 是否授权成功，这里返回true。
     */
    @JsonIgnore
    @Override
    public boolean isAuthenticated() {
        return true;
    }

    /**
     * 设置授权状态，这里什么都不做
     */
    @Override
    public void setAuthenticated(boolean isAuthenticated) throws IllegalArgumentException {
        // nothing to do
    }

    /**
     * 返回账号名称。
     */
    @JsonIgnore
    @Override
    public String getName() {
        return this.accountName;
    }

    @JsonIgnore
    public String getJwtToken() {
        // accountId and accountType must be set, since both are dereferenced while the claims are
        // built.
        Algorithm algorithm = Algorithm.HMAC256(SECRET);

        // An unset expiry is fixed to one day from now and stored in the field, so later calls
        // reuse that instant instead of pushing it forward.
        if (expireTime == 0) {
            expireTime = TimeUtils.toEpochSecond(LocalDateTime.now().plusDays(1));
        }

        // encryptedPassword is not written as a claim, so a token produced here parses back with
        // that field null; a null sourceType is encoded as UNSPECIFIED.
        String jwtToken = JWT.create()
                .withIssuer("auth0")
                .withClaim("accountId", accountId.toString())
                .withClaim("accountName", accountName)
                .withClaim("accountType", accountType.getValue())
                .withClaim("expireTime", expireTime)
                .withClaim("sourceType", Optional.ofNullable(sourceType)
                        .map(SourceType::getValue)
                        .orElse(SourceType.UNSPECIFIED.getValue()))
                .withClaim("roleTypes", Lists2.map(roleTypes, RoleType::getValue))
                .withClaim("poolId", poolId)
                .withClaim("channelId", channelId)
                .sign(algorithm);

        return BEARER_PREFIX + jwtToken;
    }

    @JsonIgnore
    public boolean isExpired() {
        // Strict comparison: a token whose expireTime equals the current second still counts as
        // valid.
        return expireTime < TimeUtils.nowEpochSecond();
    }
}
