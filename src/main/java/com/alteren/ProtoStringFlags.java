/*
 * A message with a string, an int and two booleans whose presence is tracked in bitField0_: bit 1
 * for the string, 2 for the int, 4 for flagA and 8 for flagB. In this class only the string has a
 * setter. The has methods test those bits, while the getters return the raw fields, whose numeric
 * and boolean defaults are 0 and false.
 */
package com.alteren;

public final class ProtoStringFlags extends ProtoMessage {
    private static final ProtoStringFlags DEFAULT_INSTANCE = new ProtoStringFlags();
    private int intValue_;
    private int bitField0_;
    private boolean flagA_;
    private boolean flagB_;
    private String stringValue_ = "";

    static {
        ProtoMessage.registerDefaultInstance(ProtoStringFlags.class, DEFAULT_INSTANCE);
    }

    public static void setStringValue(ProtoStringFlags message, String value) {
        // throws on a null value
        value.getClass();
        // The OR marks only the string as present and leaves the other presence bits as they were.
        message.bitField0_ |= 1;
        message.stringValue_ = value;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request code is shifted down by one. Code 1 returns the byte 1, 3 the message info,
        // 4 a new instance, 5 a builder over the default and 6 the default itself. Code 2 and any
        // unknown code give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoStringFlags();
            case 4:
                return new StringFlagsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final boolean getFlagA() {
        return this.flagA_;
    }

    public final boolean getFlagB() {
        return this.flagB_;
    }

    public final int getIntValue() {
        return this.intValue_;
    }

    public final String getStringValue() {
        return this.stringValue_;
    }

    public final boolean hasFlagA() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasFlagB() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasIntValue() {
        return (this.bitField0_ & 2) != 0;
    }
}
