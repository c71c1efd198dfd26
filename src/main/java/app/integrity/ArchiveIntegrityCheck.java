/*
 * Checks an archive against expected hashes. It reads the entries whose names match patterns
 * decoded at run time and builds a string from them. Each matching entry's timestamp, CRC and size
 * are joined into one string and stored in a static slot chosen by one character of its name, and
 * verifyEntryContents also stores an encoding of one entry's full bytes in slot 0. The non-empty
 * slots are joined in index order and passed to MurmurHash64.matchesHash with one '*'-separated
 * field of the expected hash. Any Exception ends the check with false and sets lastError to D01.
 */
package app.integrity;

import archive.DataArchive;
import archive.DataEntry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;

public abstract class ArchiveIntegrityCheck
{
    /**
     * Stays empty until a check fails with an Exception, then holds D01; neither method clears it
     * again.
     */
    public static String lastError;
    /**
     * Six slots filled by verifyEntryContents; the slots are static and neither method resets
     * them, so values from an earlier call stay in the joined string unless overwritten.
     */
    public static String[] contentSlots;
    /**
     * Six slots filled by verifyEntryMetadata, with the same static lifetime as contentSlots.
     */
    public static String[] metadataSlots;
    
    // Hashes the metadata of the archive entries whose names match the decoded pattern and compares it with the expected hash
    public static boolean verifyEntryMetadata(final String archivePath, final String expectedHash) {
        boolean is_valid = false;
        try {
            final String packed_patterns = "18572450691A6946\ufffd34294B64\ufffd783E4021495737511242376A56";
            // Splitting on U+FFFD gives three encoded parts: a shared prefix and two suffixes.
            final String[] pattern_parts = packed_patterns.split("\ufffd");
            final String encoded_name_pattern = pattern_parts[0] + pattern_parts[1];
            final String name_pattern = LegacyStringDecoder.decode(encoded_name_pattern);
            final DataArchive zip = new DataArchive(archivePath);
            final Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                final DataEntry entry = (DataEntry)entries.nextElement();
                final String entry_name = entry.getName();
                if (entry_name.matches(name_pattern)) {
                    char idx_char;
                    if (entry_name.contains(LegacyStringDecoder.decode("52093E1C"))) {
                        idx_char = entry_name.charAt(16);
                    }
                    else {
                        idx_char = entry_name.charAt(7);
                    }
                    // A '.' selects slot 1 and a digit selects its own value, so '4' gives 4; any
                    // other character gives an index outside 0..5, which throws and is caught as
                    // D01.
                    int idx = (idx_char == '.') ? 1 : Character.getNumericValue(idx_char);
                    // The slot value is the time, CRC and size written back to back, so time 1000,
                    // CRC 42 and size 7 give 1000427.
                    final StringBuilder sb = new StringBuilder(Long.toString(entry.getTime()));
                    sb.append(entry.getCrc());
                    sb.append(Long.toString(entry.getSize()));
                    ArchiveIntegrityCheck.metadataSlots[idx] = sb.toString();
                }
            }
            zip.close();
            final StringBuilder sb = new StringBuilder();
            for (final String s : ArchiveIntegrityCheck.metadataSlots) {
                if (s != null && s.length() != 0) {
                    sb.append(s);
                }
            }
            // Field 0 of the '*'-separated expected hash belongs to the metadata check.
            final String[] raw_hash = expectedHash.split("\\*");
            is_valid = MurmurHash64.matchesHash(sb.toString(), raw_hash[0]);
        }
        catch (Exception e) {
            ArchiveIntegrityCheck.lastError = "D01";
        }
        catch (Throwable e2) {
            // Errors and other throwables that are not Exceptions propagate unchanged instead of
            // becoming a false result.
            throw e2;
        }
        return is_valid;
    }
    
    // Like verifyEntryMetadata, but also encodes the content of the entry matching the second decoded pattern into slot 0
    public static boolean verifyEntryContents(final String archivePath, final String expectedHash) {
        boolean is_valid = false;
        try {
            final String packed_patterns = "18572450691A6946\ufffd34294B64\ufffd783E4021495737511242376A56";
            final String[] pattern_parts = packed_patterns.split("\ufffd");
            final String encoded_name_pattern = pattern_parts[0] + pattern_parts[1];
            final String encoded_content_pattern = pattern_parts[0] + pattern_parts[2];
            final String name_pattern = LegacyStringDecoder.decode(encoded_name_pattern);
            final String content_pattern = LegacyStringDecoder.decode(encoded_content_pattern);
            final DataArchive zip = new DataArchive(archivePath);
            final Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                final DataEntry entry = (DataEntry)entries.nextElement();
                final String entry_name = entry.getName();
                // The content pattern is tested first, so a name that matches both patterns is
                // read as content rather than as metadata.
                if (entry_name.matches(content_pattern)) {
                    final int entry_size = (int)entry.getSize();
                    final InputStream inputStream = zip.getInputStream(entry);
                    // The entry size only sets the starting buffer capacity; a negative value
                    // makes the constructor throw, which ends the check as D01.
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(entry_size);
                    final byte[] byte_chunk = new byte[4096];
                    int byte_count;
                    while ((byte_count = inputStream.read(byte_chunk)) != -1) {
                        byteArrayOutputStream.write(byte_chunk, 0, byte_count);
                    }
                    final byte[] entry_bytes = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                    inputStream.close();
                    final String encoded_content = Asn1Parser.encodeField(entry_bytes, entry_bytes.length);
                    // Slot 0 keeps the content encoding unless a later metadata entry whose index
                    // character is '0' overwrites it.
                    ArchiveIntegrityCheck.contentSlots[0] = encoded_content;
                }
                else if (entry_name.matches(name_pattern)) {
                    char idx_char;
                    if (entry_name.contains(LegacyStringDecoder.decode("52093E1C"))) {
                        idx_char = entry_name.charAt(16);
                    }
                    else {
                        idx_char = entry_name.charAt(7);
                    }
                    int idx = (idx_char == '.') ? 1 : Character.getNumericValue(idx_char);
                    final StringBuilder sb = new StringBuilder(Long.toString(entry.getTime()));
                    sb.append(entry.getCrc());
                    sb.append(Long.toString(entry.getSize()));
                    ArchiveIntegrityCheck.contentSlots[idx] = sb.toString();
                }
            }
            zip.close();
            String resultString = "";
            for (int i = 0; i < ArchiveIntegrityCheck.contentSlots.length; ++i) {
                if (ArchiveIntegrityCheck.contentSlots[i] != null && ArchiveIntegrityCheck.contentSlots[i].length() != 0) {
                    resultString += ArchiveIntegrityCheck.contentSlots[i];
                }
            }
            final String[] raw_hash = expectedHash.split("\\*");
            // Field 1 is used here; an expected hash with no '*' throws on this index and returns
            // false with D01.
            is_valid = MurmurHash64.matchesHash(resultString, raw_hash[1]);
        }
        catch (Exception e) {
            ArchiveIntegrityCheck.lastError = "D01";
        }
        catch (Throwable e2) {
            throw e2;
        }
        return is_valid;
    }
    
    static {
        ArchiveIntegrityCheck.lastError = "";
        ArchiveIntegrityCheck.contentSlots = new String[6];
        ArchiveIntegrityCheck.metadataSlots = new String[6];
    }
}
