/*
 * A protobuf-lite message holding three zone levels, each stored in an int field as the level
 * minus two. The static setters encode a level and the getters decode it. dynamicMethod gives the
 * LiteMessage base its schema, new instances, builders and the shared default instance.
 */
package com.alteren;

public final class IntensityZones extends LiteMessage {
    private static final IntensityZones DEFAULT_INSTANCE = new IntensityZones();
    private int zoneOne_;
    private int zoneThree_;
    private int zoneTwo_;

    static {
        // Registers the default instance with LiteMessage when the class is initialized.
        LiteMessage.registerDefault(IntensityZones.class, DEFAULT_INSTANCE);
    }

    public static IntensityZonesBuilder newBuilder() {
        return (IntensityZonesBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static IntensityZones getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setZoneOne(IntensityZones zones, int value) {
        // Example: level 4 is stored as 2 and reads back as 4. A level below 2 stores a negative
        // number that reads back as 1.
        zones.zoneOne_ = value - 2;
    }

    public static void setZoneTwo(IntensityZones zones, int value) {
        zones.zoneTwo_ = value - 2;
    }

    public static void setZoneThree(IntensityZones zones, int value) {
        zones.zoneThree_ = value - 2;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Maps the one-based code to a result. Code 1 returns the byte 1. Codes 3, 4, 5 and 6
        // return the schema, a new message, a new builder and the default instance. Code 2 and
        // every other code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new IntensityZones();
            case 4:
                return new IntensityZonesBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    // Stored values are the level minus two; unknown values read as level 1
    public final int getZoneOneLevel() {
        switch (this.zoneOne_) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            default:
                return 1;
        }
    }

    /**
     * Zone three decodes only stored values 0 to 3, meaning levels 2 to 5. A stored 4 reads as 1
     * here, while zone one reads it as 6.
     */
    public final int getZoneThreeLevel() {
        switch (this.zoneThree_) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Same range as zone three: only levels 2 to 5 survive a round trip.
     */
    public final int getZoneTwoLevel() {
        switch (this.zoneTwo_) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            default:
                return 1;
        }
    }
}
