/*
 * Builds a message on the generated MimeMessage proxy with updateMessageID mapped, serialises it,
 * and reads the bytes back through the proxy's stream and copy constructors. The checks confirm
 * that headers and body round-trip. They also confirm that a map installed after parsing overrides
 * getSubject while leaving getMessageID to the parsed headers.
 */
package fnproxy;

import static fnproxy.Fns.fn;
import static fnproxy.Fns.init;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import org.junit.jupiter.api.Test;
import postal.message.proxy$javax.mail.internet.MimeMessage$ff19274a;

/** Job J5: the message proxy written out and parsed back by JavaMail. */
class MessageTest {
    private final Session session = Session.getInstance(new Properties());

    @Test
    void writesItsMappedMessageIdAndParsesBack() throws Exception {
        // The function gets the proxy as a[0] and sets the header itself. Returning null suits the
        // void method, and because updateMessageID is replaced, JavaMail's own generated id is not
        // what gets written.
        MimeMessage message = init(new MimeMessage$ff19274a(session), "updateMessageID",
            fn(a -> {
                ((MimeMessage) a[0]).setHeader("Message-ID", "<mapped.1@example.test>");
                return null;
            }));
        message.setFrom(new InternetAddress("from@example.test"));
        message.setRecipients(Message.RecipientType.TO, "one@example.test, two@example.test");
        message.setSubject("Greetings");
        message.setText("hello world");
        // saveChanges runs the header update that calls the mapped updateMessageID, so the header
        // is in place before writeTo serialises the message.
        message.saveChanges();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.writeTo(out);
        String text = out.toString("US-ASCII");
        // The body entry starts with CRLF CRLF, so it checks the blank line between headers and
        // body as well as the text.
        for (String line : new String[] {"Message-ID: <mapped.1@example.test>", "From: from@example.test",
                "To: one@example.test, two@example.test", "Subject: Greetings", "\r\n\r\nhello world"}) {
            assertTrue(text.contains(line), line + " in\n" + text);
        }

        // A stream-built proxy has no map yet, so the getters below read the parsed headers and
        // content.
        MimeMessage parsed = new MimeMessage$ff19274a(session, new ByteArrayInputStream(out.toByteArray()));
        assertEquals("Greetings", parsed.getSubject());
        assertEquals("hello world", parsed.getContent());
        assertEquals(2, parsed.getRecipients(Message.RecipientType.TO).length);
        // Only getSubject is mapped; getMessageID still comes from the parsed headers.
        init(parsed, "getSubject", fn(a -> "Mapped"));
        assertEquals("Mapped", parsed.getSubject());
        assertEquals("<mapped.1@example.test>", parsed.getMessageID());

        // The copy has no map of its own, so the subject and Message-ID it reports come from the
        // headers it took over from message.
        MimeMessage copy = new MimeMessage$ff19274a(message);
        assertEquals("Greetings", copy.getSubject());
        assertEquals("<mapped.1@example.test>", copy.getMessageID());
    }
}
