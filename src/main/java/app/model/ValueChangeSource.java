package app.model;

/** A ChangeSource that holds a value, which goes into the screen's collected data under its key. */
public interface ValueChangeSource extends ChangeSource {

    String getValue();
}
