/*
 * A message with four repeated fields, two held as int lists and two as object lists. All four
 * start as shared empty instances. The four addAll helpers never write into a list that is not
 * mutable, because they first put a mutable copy in the field. The clear helpers just point the
 * field back at the shared empty list. Getters return the field itself, and the count methods read
 * its size.
 */
package com.alteren;

import java.util.ArrayList;
import java.util.List;

public final class RepeatedListsProto extends ProtoMessage {
    private static final RepeatedListsProto DEFAULT_INSTANCE = new RepeatedListsProto();
    private ProtoArrayList listsC_;
    private ProtoArrayList listsE_;
    private ProtoEmptyList listsF_;
    private ProtoEmptyList listsG_;

    static {
        ProtoMessage.registerDefaultInstance(RepeatedListsProto.class, DEFAULT_INSTANCE);
    }

    /**
     * All four start on shared EMPTY lists, so no list of this message is allocated until
     * something is added.
     */
    public RepeatedListsProto() {
        this.listsC_ = IntProtoArrayList.EMPTY;
        this.listsE_ = IntProtoArrayList.EMPTY;
        this.listsF_ = ObjectProtoArrayList.EMPTY;
        this.listsG_ = ObjectProtoArrayList.EMPTY;
    }

    // an immutable list is swapped for a mutable copy before adding
    public static void addAllListsC(RepeatedListsProto message, List list) {
        ProtoArrayList listsC = message.listsC_;
        // The mutable flag is read through a MutableProtoList cast, so every list stored in these
        // fields has to be one or the cast fails.
        if (!((MutableProtoList) listsC).mutable) {
            message.listsC_ = ProtoMessage.mutableIntCopy(listsC);
        }
        // Reads message.listsC_ again after the possible swap, so the new copy, not the old local,
        // receives the items.
        AbstractProtoMessage.addAll(list, message.listsC_);
    }

    public static void addAllListsE(RepeatedListsProto message, List list) {
        ProtoArrayList listsE = message.listsE_;
        if (!((MutableProtoList) listsE).mutable) {
            message.listsE_ = ProtoMessage.mutableIntCopy(listsE);
        }
        AbstractProtoMessage.addAll(list, message.listsE_);
    }

    public static ProtoStringFlagsPreferencesEntry newBuilder() {
        // Builders come from the default instance and are typed as
        // ProtoStringFlagsPreferencesEntry, the same type dynamicMethod creates for code 5.
        return (ProtoStringFlagsPreferencesEntry) DEFAULT_INSTANCE.createBuilder();
    }

    public static RepeatedListsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllListsF(RepeatedListsProto message, ArrayList list) {
        ProtoEmptyList listsF = message.listsF_;
        if (!((MutableProtoList) listsF).mutable) {
            message.listsF_ = ProtoMessage.mutableListCopy(listsF);
        }
        AbstractProtoMessage.addAll(list, message.listsF_);
    }

    public static void addAllListsG(RepeatedListsProto message, List list) {
        ProtoEmptyList listsG = message.listsG_;
        if (!((MutableProtoList) listsG).mutable) {
            message.listsG_ = ProtoMessage.mutableListCopy(listsG);
        }
        AbstractProtoMessage.addAll(list, message.listsG_);
    }

    public static void clearListsC(RepeatedListsProto message) {
        // Resets to the shared empty list instead of clearing in place, so a list returned earlier
        // by a getter keeps its items.
        message.listsC_ = IntProtoArrayList.EMPTY;
    }

    public static void clearListsE(RepeatedListsProto message) {
        message.listsE_ = IntProtoArrayList.EMPTY;
    }

    public static void clearListsF(RepeatedListsProto message) {
        message.listsF_ = ObjectProtoArrayList.EMPTY;
    }

    public static void clearListsG(RepeatedListsProto message) {
        message.listsG_ = ObjectProtoArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Uses the same shifted numbering as ProtoStringFlags. Code 3 returns the field layout
        // naming ListItemC and ListItemF, and code 5 returns a ProtoStringFlagsPreferencesEntry
        // builder.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ListItemC.class, "", ListItemF.class});
            case 3:
                return new RepeatedListsProto();
            case 4:
                return new ProtoStringFlagsPreferencesEntry(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getListCCount() {
        // The C and E counts cast to IntProtoArrayList, so those fields have to hold that type
        // whenever they are counted.
        return ((IntProtoArrayList) this.listsC_).size();
    }

    public final int getListECount() {
        return ((IntProtoArrayList) this.listsE_).size();
    }

    public final int getListFCount() {
        return this.listsF_.size();
    }

    public final int getListGCount() {
        return this.listsG_.size();
    }

    public final ProtoEmptyList getListsF() {
        return this.listsF_;
    }

    public final List getListsE() {
        return this.listsE_;
    }

    public final ProtoEmptyList getListsG() {
        return this.listsG_;
    }

    /**
     * Returns the live field, which is the shared empty list until the first add after
     * construction or a clear.
     */
    public final ProtoArrayList getListsC() {
        return this.listsC_;
    }
}
