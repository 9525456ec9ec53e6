/*
 * Lets a Clojure map keyed by method-name strings replace, per instance, the behavior of many
 * MimeMessage methods, with the MimeMessage body as the default. The constructors only forward to
 * the matching MimeMessage constructors. The map arrives later through __initClojureFnMappings,
 * can be merged into through __updateClojureFnMappings, and is read back through
 * __getClojureFnMappings. Each override reads the volatile field once per call and looks up its
 * own name. It then either invokes the function with this followed by its own arguments, or
 * delegates to super with the arguments unchanged. Overloads share one key, so a single function
 * must cover every arity and argument type that name takes.
 */
package postal.message.proxy$javax.mail.internet;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeMessage;
import javax.mail.search.SearchTerm;

/**
  * A class that uses a map of Clojure functions to determine behavior
  * at runtime.
  * 
  * Method implementations are dispatched through a map of
  * method name => function.  The map is held in an instance field
  * of the proxy class that implement IProxy.
  *
  * In order to provide different implementations for each instances
  * of the same proxy class, the map needs to be passed in right
  * after construction.  Subsequent invocations of the overridden
  * methods then dispatch using this mapping.
  *
  * If no mapping is found for a method name, then the implementation
  * falls back to that of the parent class.
  */
 public class MimeMessage$ff19274a
     extends MimeMessage
     implements IProxy {

     /**
      * Starts null after every constructor. Until a map is installed, each lookup finds nothing
      * and each method runs the MimeMessage body. The field is only ever reassigned, never changed
      * in place. Because it is volatile, a map stored by one thread is seen by lookups that other
      * threads run afterwards.
      */
     private volatile IPersistentMap __clojureFnMap;

     /**
      * Each constructor passes its arguments to the MimeMessage constructor with the same
      * parameter list and leaves __clojureFnMap null.
      */
     public MimeMessage$ff19274a(Folder folder, InputStream stream, int number)
         throws MessagingException {
         // Any overridden method that the superclass constructor calls on this object runs before
         // a map can be set, so it always takes the superclass path.
         super(folder, stream, number);
     }

     public MimeMessage$ff19274a(Folder folder, InternetHeaders headers, byte[] content, int number)
         throws MessagingException {
         super(folder, headers, content, number);
     }

     public MimeMessage$ff19274a(Session session) {
         super(session);
     }

     public MimeMessage$ff19274a(Session session, InputStream stream)
         throws MessagingException {
         super(session, stream);
     }

     /**
      * Copies from source through MimeMessage only. Even when source is another proxy, its
      * function map is not carried over, so the copy starts with no overrides until a map is
      * installed.
      */
     public MimeMessage$ff19274a(MimeMessage source)
         throws MessagingException {
         super(source);
     }

     public MimeMessage$ff19274a(Folder folder, int number) {
         super(folder, number);
     }

     /**
      * Replaces the whole map, so entries from any earlier map are dropped. Keys must be the
      * method-name strings the overrides look up, e.g. "writeTo" or "getSubject".
      */
     public void __initClojureFnMappings(IPersistentMap m) {
         __clojureFnMap = m;
     }

     public void __updateClojureFnMappings(IPersistentMap m) {
         // When given a map, cons adds each of its entries, so keys in m replace same-named keys
         // and other keys stay. For example, {getSubject f, setText g} cons {setText h} gives
         // {getSubject f, setText h}. The cons call is made on the current field value, so
         // __initClojureFnMappings must have stored a map first.
         __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
     }

     /**
      * Returns the current persistent map itself. It is immutable, so reading it cannot alter
      * dispatch; only the two mutators above change what the overrides see.
      */
     public IPersistentMap __getClojureFnMappings() {
         return __clojureFnMap;
     }

     public void setContentMD5(String md5)
         throws MessagingException {
         // RT.get returns null for a null map, for an absent key and for a key mapped to nil. All
         // three cases reach the superclass branch.
         Object f = RT.get(__clojureFnMap, "setContentMD5");
         if (f != null) {
             ((IFn) f).invoke(this, md5);
         } else {
             // The superclass call gets exactly the caller's arguments, and any MessagingException
             // it throws reaches the caller unchanged.
             super.setContentMD5(md5);
         }
     }

     public InternetHeaders createInternetHeaders(InputStream stream)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "createInternetHeaders");
         if (f != null) {
             // The function's result is cast. A value of another type throws ClassCastException
             // here, while nil is returned as null.
             return (InternetHeaders) ((IFn) f).invoke(this, stream);
         } else {
             return super.createInternetHeaders(stream);
         }
     }

     public void writeTo(OutputStream out, String[] ignoreList)
         throws IOException,
                MessagingException {
         // Both writeTo overloads look up this one key. This overload invokes the function as
         // (this, out, ignoreList) and the one-argument writeTo as (this, out), so the function
         // needs both arities.
         Object f = RT.get(__clojureFnMap, "writeTo");
         if (f != null) {
             ((IFn) f).invoke(this, out, ignoreList);
         } else {
             super.writeTo(out, ignoreList);
         }
     }

     public void setMessageNumber(int number) {
         Object f = RT.get(__clojureFnMap, "setMessageNumber");
         // The int argument is boxed to an Integer when passed to invoke.
         if (f != null) {
             ((IFn) f).invoke(this, number);
         } else {
             super.setMessageNumber(number);
         }
     }

     public String getDescription()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getDescription");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getDescription();
         }
     }

     public void setDisposition(String disposition)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setDisposition");
         if (f != null) {
             ((IFn) f).invoke(this, disposition);
         } else {
             super.setDisposition(disposition);
         }
     }

     /**
      * A function that calls setHeader on its first argument reaches this lookup again, not
      * MimeMessage.setHeader, and recurses. When the function runs, no superclass header handling
      * happens unless it does that work itself.
      */
     public void setHeader(String name, String value)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setHeader");
         if (f != null) {
             ((IFn) f).invoke(this, name, value);
         } else {
             super.setHeader(name, value);
         }
     }

     public Message reply(boolean replyToAll)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "reply");
         if (f != null) {
             // The primitive flag is passed as the shared Boolean.TRUE or Boolean.FALSE instance.
             // A function returning anything but a Message or nil fails the cast.
             return (Message) ((IFn) f).invoke(this, replyToAll ? Boolean.TRUE : Boolean.FALSE);
         } else {
             return super.reply(replyToAll);
         }
     }

     public void setFrom(Address address)
         throws MessagingException {
         // Shares the "setFrom" key with the no-argument setFrom, which invokes the function with
         // this alone. One function therefore needs a one-argument and a two-argument arity.
         Object f = RT.get(__clojureFnMap, "setFrom");
         if (f != null) {
             ((IFn) f).invoke(this, address);
         } else {
             super.setFrom(address);
         }
     }

     public boolean isExpunged() {
         Object f = RT.get(__clojureFnMap, "isExpunged");
         if (f != null) {
             // The function must return a Boolean. nil makes booleanValue throw
             // NullPointerException, and a Clojure truthy value such as a keyword throws
             // ClassCastException.
             return ((Boolean) ((IFn) f).invoke(this)).booleanValue();
         } else {
             return super.isExpunged();
         }
     }

     public void setFileName(String filename)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setFileName");
         if (f != null) {
             ((IFn) f).invoke(this, filename);
         } else {
             super.setFileName(filename);
         }
     }

     public void setFlags(Flags flags, boolean set)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setFlags");
         // Like setFlag, passes set as a boxed Boolean, so the function receives (this, flags,
         // true-or-false).
         if (f != null) {
             ((IFn) f).invoke(this, flags, set ? Boolean.TRUE : Boolean.FALSE);
         } else {
             super.setFlags(flags, set);
         }
     }

     public void setRecipients(Message.RecipientType type, String addresses)
         throws MessagingException {
         // Both setRecipients overloads pass two arguments after this: a String here and an
         // Address[] in the other. The function can tell them apart only by the runtime type of
         // its third argument.
         Object f = RT.get(__clojureFnMap, "setRecipients");
         if (f != null) {
             ((IFn) f).invoke(this, type, addresses);
         } else {
             super.setRecipients(type, addresses);
         }
     }

     public String toString() {
         // A function here also changes what string concatenation and printing of this object
         // produce, since they call toString.
         Object f = RT.get(__clojureFnMap, "toString");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.toString();
         }
     }

     public void setSubject(String subject)
         throws MessagingException {
         // Shares its key with the two-argument setSubject, so the function is invoked as (this,
         // subject) or (this, subject, charset).
         Object f = RT.get(__clojureFnMap, "setSubject");
         if (f != null) {
             ((IFn) f).invoke(this, subject);
         } else {
             super.setSubject(subject);
         }
     }

     public void setDataHandler(DataHandler handler)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setDataHandler");
         if (f != null) {
             ((IFn) f).invoke(this, handler);
         } else {
             super.setDataHandler(handler);
         }
     }

     public Address[] getReplyTo()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getReplyTo");
         if (f != null) {
             // The cast needs a real Java Address array. A Clojure vector throws
             // ClassCastException, so the function must build the array itself, e.g. with
             // into-array.
             return (Address[]) ((IFn) f).invoke(this);
         } else {
             return super.getReplyTo();
         }
     }

     public String getDisposition()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getDisposition");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getDisposition();
         }
     }

     public void setReplyTo(Address[] addresses)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setReplyTo");
         if (f != null) {
             ((IFn) f).invoke(this, addresses);
         } else {
             super.setReplyTo(addresses);
         }
     }

     public void setExpunged(boolean expunged) {
         Object f = RT.get(__clojureFnMap, "setExpunged");
         // Passes the flag as Boolean.TRUE or Boolean.FALSE. The function's return value is
         // ignored because the method is void.
         if (f != null) {
             ((IFn) f).invoke(this, expunged ? Boolean.TRUE : Boolean.FALSE);
         } else {
             super.setExpunged(expunged);
         }
     }

     public String getMessageID()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getMessageID");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getMessageID();
         }
     }

     public Enumeration getMatchingHeaders(String[] names)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getMatchingHeaders");
         if (f != null) {
             // The result is cast to the raw Enumeration type, so any element type passes here. A
             // mismatch surfaces only when a caller reads the elements.
             return (Enumeration) ((IFn) f).invoke(this, names);
         } else {
             return super.getMatchingHeaders(names);
         }
     }

     public Date getReceivedDate()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getReceivedDate");
         if (f != null) {
             return (Date) ((IFn) f).invoke(this);
         } else {
             return super.getReceivedDate();
         }
     }

     public void setText(String text, String charset, String subtype)
         throws MessagingException {
         // Three setText overloads share this key and invoke the function as (this, text, charset,
         // subtype), (this, text, charset) and (this, text), so one function must accept all three
         // arities.
         Object f = RT.get(__clojureFnMap, "setText");
         if (f != null) {
             ((IFn) f).invoke(this, text, charset, subtype);
         } else {
             super.setText(text, charset, subtype);
         }
     }

     public Address[] getFrom()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getFrom");
         if (f != null) {
             return (Address[]) ((IFn) f).invoke(this);
         } else {
             return super.getFrom();
         }
     }

     public String getContentMD5()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getContentMD5");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getContentMD5();
         }
     }

     public void setContentLanguage(String[] languages)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setContentLanguage");
         if (f != null) {
             ((IFn) f).invoke(this, languages);
         } else {
             super.setContentLanguage(languages);
         }
     }

     public String getEncoding()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getEncoding");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getEncoding();
         }
     }

     public InputStream getInputStream()
         throws IOException,
                MessagingException {
         Object f = RT.get(__clojureFnMap, "getInputStream");
         if (f != null) {
             // Whatever stream the function returns goes to the caller as is. nil is returned as
             // null, not as an empty stream.
             return (InputStream) ((IFn) f).invoke(this);
         } else {
             return super.getInputStream();
         }
     }

     public String[] getContentLanguage()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getContentLanguage");
         if (f != null) {
             // As with the Address[] getters, the function must return a String array, not a
             // Clojure sequence.
             return (String[]) ((IFn) f).invoke(this);
         } else {
             return super.getContentLanguage();
         }
     }

     public void parse(InputStream stream)
         throws MessagingException {
         // An override here only affects parse calls made after a map is installed. Calls made
         // during construction already took the superclass path.
         Object f = RT.get(__clojureFnMap, "parse");
         if (f != null) {
             ((IFn) f).invoke(this, stream);
         } else {
             super.parse(stream);
         }
     }

     public String[] getHeader(String name)
         throws MessagingException {
         // Shares its key with the two-argument getHeader but expects a different result: this
         // cast needs a String[], the other a String. The function must return the matching type
         // for each arity.
         Object f = RT.get(__clojureFnMap, "getHeader");
         if (f != null) {
             return (String[]) ((IFn) f).invoke(this, name);
         } else {
             return super.getHeader(name);
         }
     }

     public void setDescription(String description)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setDescription");
         if (f != null) {
             ((IFn) f).invoke(this, description);
         } else {
             super.setDescription(description);
         }
     }

     public void setFrom()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setFrom");
         // Invokes the function with this alone, so the shared "setFrom" function must accept a
         // single argument as well as two.
         if (f != null) {
             ((IFn) f).invoke(this);
         } else {
             super.setFrom();
         }
     }

     public void setRecipients(Message.RecipientType type, Address[] addresses)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setRecipients");
         // The Address[] overload of setRecipients; it reaches the same function as the String
         // overload.
         if (f != null) {
             ((IFn) f).invoke(this, type, addresses);
         } else {
             super.setRecipients(type, addresses);
         }
     }

     public void removeHeader(String name)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "removeHeader");
         // A function here decides alone whether the header is removed; the superclass removal is
         // skipped.
         if (f != null) {
             ((IFn) f).invoke(this, name);
         } else {
             super.removeHeader(name);
         }
     }

     public Address[] getRecipients(Message.RecipientType type)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getRecipients");
         if (f != null) {
             return (Address[]) ((IFn) f).invoke(this, type);
         } else {
             return super.getRecipients(type);
         }
     }

     public void setContent(Object content, String type)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setContent");
         // Shares its key with setContent(Multipart), which invokes the function as (this,
         // multipart). This overload invokes it as (this, content, type).
         if (f != null) {
             ((IFn) f).invoke(this, content, type);
         } else {
             super.setContent(content, type);
         }
     }

     public void setSender(Address address)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setSender");
         if (f != null) {
             ((IFn) f).invoke(this, address);
         } else {
             super.setSender(address);
         }
     }

     public Enumeration getAllHeaders()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getAllHeaders");
         if (f != null) {
             return (Enumeration) ((IFn) f).invoke(this);
         } else {
             return super.getAllHeaders();
         }
     }

     public int getSize()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getSize");
         if (f != null) {
             // Any Number is accepted and narrowed by intValue. A Long of 4294967297 becomes 1,
             // because only its low 32 bits are kept. A nil result throws NullPointerException.
             return ((Number) ((IFn) f).invoke(this)).intValue();
         } else {
             return super.getSize();
         }
     }

     public int getMessageNumber() {
         Object f = RT.get(__clojureFnMap, "getMessageNumber");
         if (f != null) {
             // Same narrowing as getSize: the function may return a Long, but only its int value
             // survives.
             return ((Number) ((IFn) f).invoke(this)).intValue();
         } else {
             return super.getMessageNumber();
         }
     }

     public DataHandler getDataHandler()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getDataHandler");
         if (f != null) {
             return (DataHandler) ((IFn) f).invoke(this);
         } else {
             return super.getDataHandler();
         }
     }

     public Flags getFlags()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getFlags");
         if (f != null) {
             // The function's Flags are returned directly, so later callers operate on that
             // object, not on the superclass's flag state.
             return (Flags) ((IFn) f).invoke(this);
         } else {
             return super.getFlags();
         }
     }

     public InputStream getRawInputStream()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getRawInputStream");
         if (f != null) {
             return (InputStream) ((IFn) f).invoke(this);
         } else {
             return super.getRawInputStream();
         }
     }

     public String getSubject()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getSubject");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getSubject();
         }
     }

     public void addFrom(Address[] addresses)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "addFrom");
         if (f != null) {
             ((IFn) f).invoke(this, addresses);
         } else {
             super.addFrom(addresses);
         }
     }

     public String getContentID()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getContentID");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getContentID();
         }
     }

     public String getContentType()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getContentType");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getContentType();
         }
     }

     public Date getSentDate()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getSentDate");
         if (f != null) {
             return (Date) ((IFn) f).invoke(this);
         } else {
             return super.getSentDate();
         }
     }

     public int hashCode() {
         // Pairs with equals: a function given for one should be matched by one for the other, so
         // that equal messages produce equal hash codes in hash-based collections.
         Object f = RT.get(__clojureFnMap, "hashCode");
         if (f != null) {
             return ((Number) ((IFn) f).invoke(this)).intValue();
         } else {
             return super.hashCode();
         }
     }

     public boolean isMimeType(String mimeType)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "isMimeType");
         if (f != null) {
             // Same Boolean rule as isExpunged: nil or a non-Boolean result fails instead of
             // meaning false.
             return ((Boolean) ((IFn) f).invoke(this, mimeType)).booleanValue();
         } else {
             return super.isMimeType(mimeType);
         }
     }

     public void setText(String text, String charset)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setText");
         // The two-argument arity of the shared "setText" function: (this, text, charset).
         if (f != null) {
             ((IFn) f).invoke(this, text, charset);
         } else {
             super.setText(text, charset);
         }
     }

     public Address[] getAllRecipients()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getAllRecipients");
         if (f != null) {
             return (Address[]) ((IFn) f).invoke(this);
         } else {
             return super.getAllRecipients();
         }
     }

     public InputStream getContentStream()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getContentStream");
         if (f != null) {
             return (InputStream) ((IFn) f).invoke(this);
         } else {
             return super.getContentStream();
         }
     }

     public Enumeration getMatchingHeaderLines(String[] names)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getMatchingHeaderLines");
         if (f != null) {
             return (Enumeration) ((IFn) f).invoke(this, names);
         } else {
             return super.getMatchingHeaderLines(names);
         }
     }

     public boolean isSet(Flags.Flag flag)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "isSet");
         if (f != null) {
             // The flag object is passed through unchanged. The function must return a Boolean.
             return ((Boolean) ((IFn) f).invoke(this, flag)).booleanValue();
         } else {
             return super.isSet(flag);
         }
     }

     public void setDescription(String description, String charset)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setDescription");
         // Shares "setDescription" with the one-argument overload, so the function sees (this,
         // description) or (this, description, charset).
         if (f != null) {
             ((IFn) f).invoke(this, description, charset);
         } else {
             super.setDescription(description, charset);
         }
     }

     public boolean equals(Object other) {
         Object f = RT.get(__clojureFnMap, "equals");
         if (f != null) {
             // The function receives (this, other) and must return a Boolean. Returning nil throws
             // NullPointerException rather than meaning not equal.
             return ((Boolean) ((IFn) f).invoke(this, other)).booleanValue();
         } else {
             return super.equals(other);
         }
     }

     public Object clone()
         throws CloneNotSupportedException {
         Object f = RT.get(__clojureFnMap, "clone");
         if (f != null) {
             // The function's result is returned without a cast, so callers get whatever it
             // produces, of any type.
             return ((IFn) f).invoke(this);
         } else {
             return super.clone();
         }
     }

     public void writeTo(OutputStream out)
         throws IOException,
                MessagingException {
         Object f = RT.get(__clojureFnMap, "writeTo");
         // The one-argument writeTo invokes the shared function as (this, out), without an ignore
         // list.
         if (f != null) {
             ((IFn) f).invoke(this, out);
         } else {
             super.writeTo(out);
         }
     }

     public void setSubject(String subject, String charset)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setSubject");
         // The two-argument arity of the shared "setSubject" function.
         if (f != null) {
             ((IFn) f).invoke(this, subject, charset);
         } else {
             super.setSubject(subject, charset);
         }
     }

     public Enumeration getNonMatchingHeaders(String[] names)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getNonMatchingHeaders");
         if (f != null) {
             return (Enumeration) ((IFn) f).invoke(this, names);
         } else {
             return super.getNonMatchingHeaders(names);
         }
     }

     public Enumeration getNonMatchingHeaderLines(String[] names)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getNonMatchingHeaderLines");
         if (f != null) {
             return (Enumeration) ((IFn) f).invoke(this, names);
         } else {
             return super.getNonMatchingHeaderLines(names);
         }
     }

     public String getFileName()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getFileName");
         if (f != null) {
             return (String) ((IFn) f).invoke(this);
         } else {
             return super.getFileName();
         }
     }

     public void updateMessageID()
         throws MessagingException {
         // A function here fully replaces the superclass step, so no message ID is set unless the
         // function sets one.
         Object f = RT.get(__clojureFnMap, "updateMessageID");
         if (f != null) {
             ((IFn) f).invoke(this);
         } else {
             super.updateMessageID();
         }
     }

     public Address getSender()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getSender");
         if (f != null) {
             return (Address) ((IFn) f).invoke(this);
         } else {
             return super.getSender();
         }
     }

     public void addHeader(String name, String value)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "addHeader");
         if (f != null) {
             ((IFn) f).invoke(this, name, value);
         } else {
             super.addHeader(name, value);
         }
     }

     public void setContentID(String cid)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setContentID");
         if (f != null) {
             ((IFn) f).invoke(this, cid);
         } else {
             super.setContentID(cid);
         }
     }

     public MimeMessage createMimeMessage(Session session)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "createMimeMessage");
         if (f != null) {
             // The cast requires the function to return a MimeMessage or nil.
             return (MimeMessage) ((IFn) f).invoke(this, session);
         } else {
             return super.createMimeMessage(session);
         }
     }

     public void saveChanges()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "saveChanges");
         // A function here replaces the superclass step entirely: nothing MimeMessage.saveChanges
         // would do happens unless the function does it, for example by calling other methods on
         // its first argument.
         if (f != null) {
             ((IFn) f).invoke(this);
         } else {
             super.saveChanges();
         }
     }

     public Object getContent()
         throws IOException,
                MessagingException {
         Object f = RT.get(__clojureFnMap, "getContent");
         if (f != null) {
             // Returned uncast, like clone: the function may produce any object as content.
             return ((IFn) f).invoke(this);
         } else {
             return super.getContent();
         }
     }

     public int getLineCount()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getLineCount");
         if (f != null) {
             // Narrowed through intValue like getSize; values beyond the int range wrap.
             return ((Number) ((IFn) f).invoke(this)).intValue();
         } else {
             return super.getLineCount();
         }
     }

     public Enumeration getAllHeaderLines()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getAllHeaderLines");
         if (f != null) {
             return (Enumeration) ((IFn) f).invoke(this);
         } else {
             return super.getAllHeaderLines();
         }
     }

     public Folder getFolder() {
         Object f = RT.get(__clojureFnMap, "getFolder");
         if (f != null) {
             // Unlike most overrides, this one declares no checked exception, so the function's
             // result only has to pass the Folder cast.
             return (Folder) ((IFn) f).invoke(this);
         } else {
             return super.getFolder();
         }
     }

     public void setText(String text)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setText");
         if (f != null) {
             ((IFn) f).invoke(this, text);
         } else {
             super.setText(text);
         }
     }

     public void addRecipients(Message.RecipientType type, Address[] addresses)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "addRecipients");
         // Shares "addRecipients" with the String overload below, so the function must tell an
         // Address[] from a String by its third argument.
         if (f != null) {
             ((IFn) f).invoke(this, type, addresses);
         } else {
             super.addRecipients(type, addresses);
         }
     }

     public void setRecipient(Message.RecipientType type, Address address)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setRecipient");
         if (f != null) {
             ((IFn) f).invoke(this, type, address);
         } else {
             super.setRecipient(type, address);
         }
     }

     public void setFlag(Flags.Flag flag, boolean set)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setFlag");
         // The two-argument flag call is boxed like setFlags, giving the function (this, flag,
         // true-or-false).
         if (f != null) {
             ((IFn) f).invoke(this, flag, set ? Boolean.TRUE : Boolean.FALSE);
         } else {
             super.setFlag(flag, set);
         }
     }

     public String getHeader(String name, String delimiter)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "getHeader");
         if (f != null) {
             // The two-argument getHeader arity must return a single String, not an array.
             return (String) ((IFn) f).invoke(this, name, delimiter);
         } else {
             return super.getHeader(name, delimiter);
         }
     }

     public void addRecipient(Message.RecipientType type, Address address)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "addRecipient");
         if (f != null) {
             ((IFn) f).invoke(this, type, address);
         } else {
             super.addRecipient(type, address);
         }
     }

     public void setContent(Multipart multipart)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setContent");
         // Invokes the shared "setContent" function with two arguments, the other overload with
         // three.
         if (f != null) {
             ((IFn) f).invoke(this, multipart);
         } else {
             super.setContent(multipart);
         }
     }

     public void addRecipients(Message.RecipientType type, String addresses)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "addRecipients");
         if (f != null) {
             ((IFn) f).invoke(this, type, addresses);
         } else {
             super.addRecipients(type, addresses);
         }
     }

     public void addHeaderLine(String line)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "addHeaderLine");
         // The raw header line is passed on without parsing when a function is present.
         if (f != null) {
             ((IFn) f).invoke(this, line);
         } else {
             super.addHeaderLine(line);
         }
     }

     public void setSentDate(Date date)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "setSentDate");
         if (f != null) {
             ((IFn) f).invoke(this, date);
         } else {
             super.setSentDate(date);
         }
     }

     public void updateHeaders()
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "updateHeaders");
         // Superclass methods that call updateHeaders on this object dispatch here too, so a
         // function under this key also runs during those calls.
         if (f != null) {
             ((IFn) f).invoke(this);
         } else {
             super.updateHeaders();
         }
     }

     public boolean match(SearchTerm term)
         throws MessagingException {
         Object f = RT.get(__clojureFnMap, "match");
         if (f != null) {
             // Search code that calls match on this message gets the function's answer. The
             // function must return a Boolean for the unboxing to succeed.
             return ((Boolean) ((IFn) f).invoke(this, term)).booleanValue();
         } else {
             return super.match(term);
         }
     }
 }
