/*
 * Serializes a named group of TokenState entries through Externalizable. writeExternal emits an
 * int, the name in modified UTF-8, the entry count and then each entry's own externalized form.
 * readExternal consumes the same fields in the same order and rebuilds the array with fresh
 * TokenState objects.
 */
package app.otp2;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ChallengeBundle implements Externalizable {
    public String name;
    public TokenState[] entries;

    public ChallengeBundle() {
    }

    public ChallengeBundle(String label, TokenState[] tokens) {
        this.name = label;
        this.entries = tokens;
    }

    public TokenState[] getEntries() {
        return this.entries;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException {
        // The leading int is read and dropped, and writeExternal always writes 0 there, so the two
        // methods must keep this slot in step.
        input.readInt();
        this.name = input.readUTF();
        int len = input.readInt();
        this.entries = new TokenState[len];

        for (int i = 0; i < len; i++) {
            this.entries[i] = new TokenState();
            this.entries[i].readExternal(input);
        }

    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeInt(0);
        output.writeUTF(this.name);
        int len = this.entries.length;
        output.writeInt(len);

        for (int i = 0; i < len; i++) {
            this.entries[i].writeExternal(output);
        }

    }
}
