/*
 * Builds two lookup tables that turn a constant of the zznm or zznr enum into a small case number,
 * so a switch can branch on fixed numbers rather than on the enum's ordinals. Each table is an int
 * array indexed by ordinal and filled once in the static initializer. zznm constants get 1 to 18
 * and zznr constants get 1 to 9, in the order they are listed there. Slots left unset stay 0,
 * which matches no case.
 */
package app.core;

import com.google.android.gms.internal.drive.zznm;
import com.google.android.gms.internal.drive.zznr;

public abstract class FieldTypeSwitchMaps {
    /**
     * Sized by zznm.values().length so every ordinal of the enum present at run time is a valid
     * index, even if it has more constants than are mapped below; those extra slots keep 0.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$drive$zznm = new int[zznm.values().length];
    /**
     * Left unassigned here and created in the static block once the zznm table is filled; being
     * final, it is assigned exactly once there.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$drive$zznr;

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError for that slot alone; the error is swallowed and the remaining
        // constants are still mapped.
        try {
            // The stored number is the case label, not the ordinal: if DOUBLE had ordinal 3, slot
            // 3 would hold 1.
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            // ENUM takes 18, the last zznm label, so a switch on zznm uses cases 1 through 18.
            $SwitchMap$com$google$android$gms$internal$drive$zznm[zznm.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError unused18) {
        }
        // Allocated only after every zznm slot is set, and sized the same way, by zznr's constant
        // count at run time.
        $SwitchMap$com$google$android$gms$internal$drive$zznr = new int[zznr.values().length];
        try {
            // Numbering restarts at 1 because this is a separate table; equal numbers in the two
            // tables are unrelated.
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.INT.ordinal()] = 1;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError unused20) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError unused21) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError unused22) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError unused23) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError unused24) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError unused25) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError unused26) {
        }
        try {
            // MESSAGE gets 9, the highest zznr label; any zznr constant not listed here maps to 0.
            $SwitchMap$com$google$android$gms$internal$drive$zznr[zznr.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError unused27) {
        }
    }
}
