package app.country;

public class DocumentGroup {

    public enum DocumentGroupStatus { NOT_READY, PENDING }
}
