/*
 * Names the kinds of transfer and ZFR upgrade actions and gives each one resource keys for its
 * menu label and mnemonic. Each mnemonic key is the name key with ".mnemonic" appended.
 * UpgradeZFRAction passes both keys to its superclass and compares against UPGRADE_MULTIPLE_ZFR to
 * pick its wizard.
 */
package com.rennovio.cct.ui.component.menu.tools;

public enum TransferActionType {

    UPGRADE_SINGLE_ZFR {

        @Override
        public String getMnemonicKey() {
            return "menu.tools.UpgradeSingleZFR.mnemonic";
        }

        @Override
        public String getNameResourceKey() {
            return "menu.tools.UpgradeSingleZFR";
        }

    },

    UPGRADE_MULTIPLE_ZFR {

        @Override
        public String getMnemonicKey() {
            return "menu.tools.UpgradeMultipleZFR" + ".mnemonic";
        }

        @Override
        public String getNameResourceKey() {
            return "menu.tools.UpgradeMultipleZFR";
        }

    },

    TRANSFER_TO_COMPUTER {
        @Override
        public String getNameResourceKey() {
            return "menu.transfer.transferToComputer";
        }

        @Override
        public String getMnemonicKey() {
            return "menu.transfer.transferToComputer" + ".mnemonic";
        }
    },

    TRANSFER_TO_DEVICE {
        @Override
        public String getNameResourceKey() {
            return "menu.transfer.transferToDevice";
        }

        @Override
        public String getMnemonicKey() {
            return "menu.transfer.transferToDevice" + ".mnemonic";
        }
    };

    /**
     * Key of the localized display name; UpgradeZFRAction also resolves it as the title of the
     * single-device wizard.
     */
    public abstract String getNameResourceKey();

    public abstract String getMnemonicKey();
}
