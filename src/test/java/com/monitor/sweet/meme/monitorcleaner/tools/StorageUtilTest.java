/*
 * Checks StorageUtil's size text: below 1024 bytes stay whole, larger sizes use the largest binary
 * unit that keeps one or more, with one decimal, and convertStorageSize gives the same as a value
 * and a suffix.
 */
package com.monitor.sweet.meme.monitorcleaner.tools;

import com.monitor.sweet.meme.monitorcleaner.core.entry.StorageSize;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StorageUtilTest {
    @Test
    public void picksTheLargestUnitThatKeepsOneOrMore() {
        assertEquals("0 B", StorageUtil.convertStorage(0));
        assertEquals("1023 B", StorageUtil.convertStorage(1023));
        assertEquals("1.0 KB", StorageUtil.convertStorage(1024));
        assertEquals("1.5 KB", StorageUtil.convertStorage(1536));
        assertEquals("15.0 MB", StorageUtil.convertStorage(15L * 1024 * 1024));
        assertEquals("3.0 GB", StorageUtil.convertStorage(3L * 1024 * 1024 * 1024));

        // 5 MB + 512 KB = 5.5 MB, so the value is 5.5 and the suffix "MB".
        StorageSize size = StorageUtil.convertStorageSize(5L * 1024 * 1024 + 512 * 1024);
        assertEquals(5.5f, size.value, 0.001f);
        assertEquals("MB", size.suffix);
    }
}
