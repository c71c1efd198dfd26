package callbacks;

/** Told which document of a list was tapped (its position). */
public interface SelectionListener {
    void onDocumentClick(int position);
}
