/*
 * Exercises the message classes. A builder edits its instance directly after copyOnWrite, and
 * build freezes the repeated lists. An instance copied after build stays separate from the built
 * message. toByteArray and parseFrom round-trip every field set here, and bytes that end mid-value
 * raise InvalidMessageException.
 */
package proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import model.Badge;
import model.ItemBatch;
import model.AppAlert;
import protocol.PingEvent;
import protocol.PingRequest;

import org.junit.Test;

/** The messages round-trip through bytes; builders copy on write; lists freeze. */
public class MessageRoundTripTest {

    @Test
    public void pingBuiltChangedAndParsed() throws Exception {
        ProtoBuilder builder = PingRequest.defaultInstance.toBuilder();
        builder.copyOnWrite();
        PingRequest request = (PingRequest) builder.instance;
        request.packageName = "ba.com.m_soft.kredit";
        // Fields are written straight onto builder.instance. Bit 4 is set together with countPing
        // and is checked again after parsing.
        request.bitField |= 4;
        request.countPing = true;
        PingEvent event = new PingEvent();
        event.key = "shown";
        event.limited = true;
        request.events.add(event);
        PingRequest built = (PingRequest) builder.build();

        // Built lists are frozen; DispatchTask's way to add is a mutable copy.
        assertFalse(((AbstractProtoList) built.events).modifiable);
        // Adding to a built list must throw UnsupportedOperationException. Reaching fail means the
        // list was not frozen.
        try {
            built.events.add(new PingEvent());
            fail("frozen list changed");
        } catch (UnsupportedOperationException expected) {
        }
        // A change after build goes to a private copy.
        builder.copyOnWrite();
        PingRequest changed = (PingRequest) builder.instance;
        // The list carried into the new instance is still frozen, so mutableCopy replaces it
        // before the add. The built message keeps one event while the copy has two.
        changed.events = ProtoMessage.mutableCopy(changed.events);
        changed.events.add(new PingEvent());
        assertEquals(1, built.events.size());
        assertEquals(2, changed.events.size());

        // parseFrom takes the default instance of the type to produce. Its result has frozen
        // lists, like a built message.
        PingRequest parsed = (PingRequest) ProtoMessage.parseFrom(PingRequest.defaultInstance, built.toByteArray());
        assertEquals("ba.com.m_soft.kredit", parsed.packageName);
        assertTrue(parsed.countPing);
        assertEquals(4, parsed.bitField & 4);
        PingEvent parsedEvent = (PingEvent) parsed.events.get(0);
        assertEquals("shown", parsedEvent.key);
        // The parsed event has bit 8 set in bitField, although the test set only key and limited
        // on the original.
        assertEquals(8, parsedEvent.bitField & 8);
        assertFalse(((AbstractProtoList) parsed.events).modifiable);
    }

    @Test
    public void alertAndBatchRoundTripAndBadBytesThrow() throws Exception {
        AppAlert alert = new AppAlert();
        alert.id = 7;
        alert.cancelText = "Later";
        // Bits 128 and 0x100 are set along with cancelText and discardInterval. After parsing,
        // hasNegativeButton is true, hasAction is false, and bit 0x100 and the value 3600 come
        // back.
        alert.bitField |= 128;
        alert.discardInterval = 3600;
        alert.bitField |= 0x100;
        AppAlert alertBack = (AppAlert) ProtoMessage.parseFrom(AppAlert.defaultInstance, alert.toByteArray());
        assertEquals(7, alertBack.id);
        assertTrue(alertBack.hasNegativeButton());
        assertFalse(alertBack.hasAction());
        assertEquals(0x100, alertBack.bitField & 0x100);
        assertEquals(3600, alertBack.discardInterval);

        // scores and ratings are reached through their concrete array types to add one int and one
        // float. The badge is a nested message inside a list.
        ItemBatch batch = new ItemBatch();
        batch.names.add("Notes");
        ((IntValueArray) batch.scores).addInt(87);
        ((FloatValueArray) batch.ratings).addFloat(4.5f);
        Badge badge = new Badge();
        badge.text = "NEW";
        batch.badges.add(badge);
        batch.hidden = true;
        ItemBatch back = (ItemBatch) ProtoMessage.parseFrom(ItemBatch.defaultInstance, batch.toByteArray());
        assertEquals("Notes", back.names.get(0));
        assertEquals(87, ((IntValueArray) back.scores).getInt(0));
        assertEquals(4.5f, ((FloatValueArray) back.ratings).values[0], 0f);
        assertEquals("NEW", ((Badge) back.badges.get(0)).text);
        assertTrue(back.hidden);
        // A list that was never filled comes back empty, not null.
        assertEquals(0, back.tags.size());

        try {
            // The failure message names these two bytes as truncated, so parsing must throw
            // InvalidMessageException rather than return a partial message.
            ProtoMessage.parseFrom(AppAlert.defaultInstance, new byte[] {8, (byte) 0x80});
            fail("truncated bytes parsed");
        } catch (InvalidMessageException expected) {
        }
    }
}
