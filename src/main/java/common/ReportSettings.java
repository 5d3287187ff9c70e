package common;

/**
 * How crash reports go out: with autoSend they are sent to the report server at reportUrl without
 * asking. reportUrl is a setting (system property report.url); with none, the traces stay in their
 * files.
 */
public class ReportSettings {
    private static final ReportSettings instance = new ReportSettings();

    public boolean autoSend = true;
    /**
     * Read once when the class loads; null when the property is not set.
     */
    public String reportUrl = System.getProperty("report.url");

    public static ReportSettings getInstance() {
        return instance;
    }
}
