package ads.event.log;

/** The cascade's log sink (CascadeSelector.onLogEvent takes one; nothing is logged yet). */
public class AdEventLogger {
}
