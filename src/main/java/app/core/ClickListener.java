package app.core;

/**
 * Told when a GL GUI widget that was pressed is released inside; id is the click id the widget was
 * given.
 */
public interface ClickListener {
    /**
     * Ids are chosen per widget; AirControlHelpScreen uses 1 to 3.
     */
    void onClick(int id);
}
