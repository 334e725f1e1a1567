package com.prinovan.takamakachain.utils;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class FileHelperTest {

    @Test
    void qteslaAddressIsDeflatedToAReferenceAndInflatedBack() {
        String qtesla = StringUtils.repeat("Ab-_", 4960);
        String reference = FileHelper.deflateInflateAddress(qtesla, true);
        assertEquals(64, reference.length());
        assertEquals(qtesla, FileHelper.deflateInflateAddress(reference, false));
        assertEquals(qtesla, FileHelper.retriveQaddrByReference(FileHelper.saveQteslaAddress(qtesla)));
        assertNotEquals(reference, FileHelper.saveQteslaAddress(qtesla.substring(1) + "B"));
    }

    @Test
    void otherAddressesStayAsTheyAre() {
        String ed25519 = StringUtils.repeat("x", 43) + ".";
        assertEquals(ed25519, FileHelper.deflateInflateAddress(ed25519, true));
        assertEquals(ed25519, FileHelper.deflateInflateAddress(ed25519, false));
    }
}
