package app.otp;

import java.util.Arrays;

/**
 * One authentication slot of a token: its OTP/OCRA parameters and its secret. The secret's length
 * before padding is kept as secretSize (the vault names it length).
 */
public class Entry2 {
    public int type;
    public boolean checksum;
    public String mode;
    public int macDigits;
    public int digits;
    public long counter;
    public String suite;
    public byte[] secret;
    public int truncationOffset = -1;
    public int secretSize;
    public String location;
    public int version;
    public boolean enabled;
    public String label;
    public int period;
    public long timestamp;
    public int flags;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isChecksum() { return checksum; }
    public void setChecksum(boolean checksum) { this.checksum = checksum; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public int getMacDigits() { return macDigits; }
    public void setMacDigits(int macDigits) { this.macDigits = macDigits; }
    public int getDigits() { return digits; }
    public void setDigits(int digits) { this.digits = digits; }
    public long getCounter() { return counter; }
    public void setCounter(long counter) { this.counter = counter; }
    public String getSuite() { return suite; }
    public void setSuite(String suite) { this.suite = suite; }
    public byte[] getSecret() { return secret; }
    public void setSecret(byte[] secret) { this.secret = secret; }
    public int getTruncationOffset() { return truncationOffset; }
    public void setTruncationOffset(int truncationOffset) { this.truncationOffset = truncationOffset; }
    public int getSecretSize() { return secretSize; }
    public void setSecretSize(int secretSize) { this.secretSize = secretSize; }
    public int getLength() { return secretSize; }
    public void setLength(int length) { this.secretSize = length; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getPeriod() { return period; }
    public void setPeriod(int period) { this.period = period; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }

    /** The OCRA suite's DataInput part (after the second ':'), upper case; "" when there is none. */
    public String dataInput() {
        if (suite == null || suite.split(":").length < 3) return "";
        return suite.split(":")[2].toUpperCase();
    }

    /** A counter-based OCRA suite (DataInput starts with C) moves its counter on after each use. */
    public boolean isCounterUpdatable() {
        return dataInput().startsWith("C");
    }

    public boolean isTimeBased() {
        return "TOTP".equals(mode) || dataInput().startsWith("T") || dataInput().contains("-T");
    }

    /** Seconds per time step: the slot's period, else the suite's T element (T30S, T1M, T1H), else 30. */
    public long getTimeStep() {
        if (period > 0) return period;
        for (String part : dataInput().split("-")) {
            if (part.length() > 2 && part.charAt(0) == 'T') {
                long n = Long.parseLong(part.substring(1, part.length() - 1));
                char unit = part.charAt(part.length() - 1);
                return unit == 'H' ? n * 3600 : unit == 'M' ? n * 60 : n;
            }
        }
        return 30;
    }

    public void erase() {
        if (secret != null) {
            Arrays.fill(secret, (byte) 0);
            secret = null;
        }
    }

    public void reset() {
        erase();
        counter = 0;
    }
}
