package dk.lantevik.resources;

/**
 * How the values of a setting kept on several devices are merged.
 */
public interface CloudSettingsManagerIf {
    enum PrefKeyType {
        /** The greatest value of all devices. */
        Max,
        /** The value written last, by its timestamp. */
        Latest,
        /** The sum of what each device added. */
        Sum,
        /** Kept in the local store only. */
        NotInCloud
    }
}
