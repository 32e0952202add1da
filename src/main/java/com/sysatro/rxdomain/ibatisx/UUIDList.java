/*
 * Wraps a list of UUIDs whose list can be null, as after the no-argument constructor or a builder
 * that never set uuids. The contains method treats a null list as empty, and add creates the list
 * from Lists2 on first use.
 */
package com.sysatro.rxdomain.ibatisx;

import com.sysatro.rxdomain.lang.Lists2;

import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UUIDList {

    private List<UUID> uuids;

    public boolean contains(UUID embeddingId) {
        if (uuids == null) return false;
        return uuids.contains(embeddingId);
    }

    public void add(UUID embeddingId) {
        if (uuids == null) uuids = Lists2.empty();
        uuids.add(embeddingId);
    }
}
