package app.country;

/** A request to generate a document from the personal data (shown, then signed). */
public class SigningOptions extends Document2 {
}
