// Stand-in for the card payment engine's missing core: one payment application (AID) of a card profile and its FCI.
package dsrp;

import com.sylatix.mchipengine.utils.MChipByteArray;

public final class AidProfile {
    public static final class Fci {
        private final MChipByteArray dfName;
        private final MChipByteArray proprietaryTemplate;

        public Fci(MChipByteArray dfName, MChipByteArray proprietaryTemplate) {
            this.dfName = dfName;
            this.proprietaryTemplate = proprietaryTemplate;
        }

        public MChipByteArray getDfName() {
            return dfName;
        }

        public MChipByteArray getProprietaryTemplate() {
            return proprietaryTemplate;
        }

        @Override
        public String toString() {
            return dfName + "/" + proprietaryTemplate;
        }
    }

    private final MChipByteArray aid;
    private final Fci fci;

    public AidProfile(MChipByteArray aid, MChipByteArray proprietaryTemplate) {
        this.aid = aid;
        this.fci = new Fci(aid, proprietaryTemplate);
    }

    public MChipByteArray getAid() {
        return aid;
    }

    public Fci getFci() {
        return fci;
    }
}
