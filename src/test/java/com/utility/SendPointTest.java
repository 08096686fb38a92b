/*
 * Checks the query of each tracker request, and that parameters left out are sent as 0.
 */
package com.utility;

import static org.junit.Assert.assertEquals;

import com.zenretec.ybdld.mi.AppTestBase;

import org.junit.Test;

import java.util.Set;
import java.util.stream.Collectors;

public class SendPointTest extends AppTestBase {
    @Test
    public void eachEventIsOneGetWithItsFieldsAndZeroForMissingParameters() throws Exception {
        SendPoint.UserId = "u1";
        SendPoint.SendMsg("Evt1");
        SendPoint.SendMsg("Evt2", 7);
        assertTracked("Evt1");
        assertTracked("Evt2");

        String fields = "GET app=ybdld_MI_9&ver=1.0.9&channel=Android&uid=u1";
        // Only the two events sent here are kept, in a set, so the order in which they arrive does
        // not matter.
        Set<String> sent = tracked.stream().filter(q -> q.contains("&evt=Evt")).collect(Collectors.toSet());
        assertEquals(Set.of(fields + "&evt=Evt1&par1=0&par2=0", fields + "&evt=Evt2&par1=7&par2=0"), sent);
    }
}
