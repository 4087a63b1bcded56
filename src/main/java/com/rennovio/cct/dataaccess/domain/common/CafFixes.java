/*
 * Names eight fixes, each tied to one bit of an integer mask and to a localized text fetched from
 * the ResourceManager. getCafFixesMessage walks the constants in declaration order, tests each
 * one's bit in the mask and adds a dash-prefixed line with that text for every bit that is set.
 * The texts are looked up on each call, not stored in the constants.
 */
package com.rennovio.cct.dataaccess.domain.common;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum CafFixes
{
    NULL_FLAG_FIX 
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.nilFlag");
        }

        @Override
        protected int getBitLocation()
        {
            return 0;
        }
    },

    CALENDAR_VERSION_FIX
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.calendar");
        }

        @Override
        protected int getBitLocation()
        {
            return 1;
        }
    },

    DATA_TYPE_FIXE
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.dataTypes");
        }

        @Override
        protected int getBitLocation()
        {
            return 2;
        }
    },

    PEER_REFERENCES_FIX
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.peerReferences");
        }

        @Override
        protected int getBitLocation()
        {
            return 3;
        }
    },

    VERSION_10_1_FIX
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.version");
        }

        @Override
        protected int getBitLocation()
        {
            return 4;
        }
    },

    CONNECTIONS_FIX
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.connections");
        }

        @Override
        protected int getBitLocation()
        {
            return 5;
        }
    },

    MISMATCHED_BAC_OID_FIX
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.mismatchedBACOIds");
        }

        @Override
        protected int getBitLocation()
        {
            return 6;
        }
    },

    GHOST_BLOCKS_FIX
    {
        @Override
        protected String getText()
        {
            return ResourceManager.getInstance().getString("caffixes.dialog.ghostBlocks");
        }

        @Override
        protected int getBitLocation()
        {
            return 7;
        }
    };

    /**
     * Each constant supplies its resource text here and its own bit index, 0 through 7, from
     * getBitLocation; a new constant needs an unused index, or two lines would report the same
     * bit.
     */
    protected abstract String getText();
    protected abstract int getBitLocation();

    private static boolean isFixApplied(int value, int bit) 
    {
        // Shifts 1 left by the bit index and masks; for bit 3 this tests 8, so a value of 12
        // (binary 1100) reports true.
        return ( value & ( 1 << bit ) ) != 0;
    }

    /**
     * Bits above 7 are never tested and add nothing; a mask of 0 yields an empty string, and -1
     * has all eight low bits set and lists every fix.
     */
    public static String getCafFixesMessage(int fixesApplied)
    {
        StringBuilder fixesAppliedText = new StringBuilder();

        for (CafFixes fix : CafFixes.values())
        {
            // With a mask of 5 (binary 101) only bits 0 and 2 match, giving two lines: the
            // null-flag text, then the data-types text, each ending in a newline.
            if (isFixApplied(fixesApplied, fix.getBitLocation()))
            {
                fixesAppliedText.append("- ");
                fixesAppliedText.append(fix.getText());
                fixesAppliedText.append("\n");
            }
        }

        return fixesAppliedText.toString();
    }
}
