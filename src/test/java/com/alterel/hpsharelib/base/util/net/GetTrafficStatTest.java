/*
 * Checks that GetTrafficStat.getTCPTraffic returns null for a uid that has no traffic entry.
 */
package com.alterel.hpsharelib.base.util.net;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GetTrafficStatTest {
    @Test
    public void trafficOfAUidWithoutAnEntryIsNull() {
        assertNull(GetTrafficStat.getTCPTraffic(987654));
    }
}
