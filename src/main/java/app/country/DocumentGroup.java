package app.country;

public class DocumentGroup {
}
