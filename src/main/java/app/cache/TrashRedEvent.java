package app.cache;

/** Bus event: the clean result changed, so the junk badge is to be redrawn. */
public class TrashRedEvent {
}
