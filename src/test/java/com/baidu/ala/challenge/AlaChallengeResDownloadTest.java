/*
 * Drives the challenge resource download against a local server. The zip named by the synced
 * settings is fetched, but it is unpacked into the files folder only when its MD5 matches the MD5
 * in those settings. Once it is unpacked with a given MD5, a further start fetches nothing. The
 * settings are a process-wide singleton, so the test sets their URL and MD5 and tearDown clears
 * them.
 */
package com.baidu.ala.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.resource.AlaResourceHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlaChallengeResDownloadTest {
    private ChallengeTestServer server;

    @After
    public void tearDown() {
        // Cleared so that a later test in the same process does not see this test's URL or MD5.
        AlaSyncSettings.getInstance().mSyncData.challengeResUrl = null;
        AlaSyncSettings.getInstance().mSyncData.challengeResMd5 = null;
        server.stop();
    }

    /**
     * Builds the zip in memory with two entries whose content is their own name; entry order
     * matters, since the test waits on the last one.
     */
    private static byte[] zipOfFrames() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"challenge_boom_001.png", "boom_count_down_001.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void zipOfTheSyncedSettingsIsUnpackedOnceItsMd5Matches() throws Exception {
        byte[] zip = zipOfFrames();
        // Lowercase hex MD5 of the zip, padded to 32 digits: BigInteger(1, ...) reads the digest
        // as positive and %032x keeps leading zeros, so a digest starting with byte 0x0a gives
        // "0a..." rather than "a...".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        server = new ChallengeTestServer().reply("res/challenge_res.zip", zip);
        AtomicInteger fetched = ChallengeTestServer.replies(1021116);
        File folder = new File(TbadkCoreApplication.getInst().getFilesDir(), AlaResourceHelper.CHALLENGE_ZIP_RES_DIR);
        File frame = new File(folder, "challenge_boom_001.png");
        AlaSyncSettings.getInstance().mSyncData.challengeResUrl = System.getProperty("tb.server") + "res/challenge_res.zip";

        // A zip that is not the one the settings name is not unpacked.
        AlaSyncSettings.getInstance().mSyncData.challengeResMd5 = "0123456789abcdef0123456789abcdef";
        AlaChallengeResDownloadController.startDownloadChallengeZipRes();
        ChallengeTestServer.waitFor(() -> fetched.get() == 1);
        // The fetch count only shows that the download ended; the pause gives the controller time
        // to unpack before the test checks that the frame is absent.
        Thread.sleep(300);
        assertFalse(frame.exists());

        AlaSyncSettings.getInstance().mSyncData.challengeResMd5 = md5;
        AlaChallengeResDownloadController.startDownloadChallengeZipRes();
        // The zip's last entry marks the whole unpack.
        ChallengeTestServer.waitFor(() -> new File(folder, "boom_count_down_001.png").exists());
        assertTrue(frame.exists());

        // Unpacked with the same MD5: the next start fetches nothing.
        ChallengeTestServer.waitFor(() -> md5.equals(com.baidu.ala.AlaSharedPrefHelper.getInstance().getString("ala_live_challenge_res_md5_ala_live_challenge_res_id_android", null)));
        // On the third start, the pause and the final wait let any fetch it makes reach the
        // server. The count of 2 therefore covers only the mismatched download and the matching
        // one.
        AlaChallengeResDownloadController.startDownloadChallengeZipRes();
        Thread.sleep(300);
        ChallengeTestServer.waitFor(() -> true);
        assertEquals(2, server.count("res/challenge_res.zip"));
    }
}
