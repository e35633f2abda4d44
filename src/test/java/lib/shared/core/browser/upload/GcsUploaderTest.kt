/*
 * Runs the feedback attachment path against a local StubServer. FileOperations zips a folder, and
 * a signed init call gets a session token. A signed gcs_token call then returns the bucket,
 * domain, path, expiry and upload token for the zip. GcsUploader PUTs the file and reports through
 * its listener, which the upload helper turns into a blocking result with a latch. The upload is
 * refused with a wrong token and stored byte for byte with the right one. Further tests cover
 * zipFolder on an empty folder, copyFile, deleteDir and NameFilter.isEmail.
 */
package lib.shared.core.browser.upload

import androidx.test.core.app.ApplicationProvider
import com.fast.tools.browser.data.model.ResponseTokenModel
import lib.shared.core.common.utils.NameFilter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The feedback attachment: zipped by FileOperations, PUT by GcsUploader to the place the upload token names. */
@RunWith(RobolectricTestRunner::class)
class GcsUploaderTest {
    private lateinit var server: StubServer

    /**
     * Each test gets a fresh server on a free port, serving data from stubs/server/data.
     */
    @Before fun start() { server = StubServer.start(0, Paths.get("stubs/server/data")) }
    @After fun stop() = server.stop()

    /** A signed call to the stand-in backend, as the app's interceptor makes it. */
    private fun call(path: String, body: String, token: String = ""): JSONObject {
        // The base header is a JSON object carrying a device id and a guid.
        val base = JSONObject().put("device_id", "dev-1").put("guid", "guid-1").toString()
        val nonce = "abcdefghij"
        val ts = System.currentTimeMillis().toString()
        val c = URL(server.baseUrl() + "/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // Every call sends the same five headers. The sign is computed by StubServer.sign from
        // base, nonce, timestamp and the server's own key. The token is empty unless a session
        // token is passed.
        for ((k, v) in mapOf("base" to base, "nonce" to nonce, "timestamp" to ts, "token" to token,
                "sign" to StubServer.sign(base, nonce, ts, server.signKey()))) c.setRequestProperty(k, v)
        c.outputStream.use { it.write(body.toByteArray()) }
        // The response body is parsed as JSON. Callers read its data object.
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    /**
     * The result is a triple: success, then the attach value or error text, then the file path. On
     * failure the path is empty.
     */
    private fun upload(model: ResponseTokenModel, token: String, file: File): Triple<Boolean, String, String> {
        val done = CountDownLatch(1)
        var result = Triple(false, "", "")
        GcsUploader(ApplicationProvider.getApplicationContext()).upload(file.path, model, token, object : GcsUploader.Listener {
            override fun uploadStart(uploadId: String) {}
            override fun onProgress(uploadId: String, current: Long, total: Long) {}
            override fun uploadFailed(uploadId: String, error: String) { result = Triple(false, error, ""); done.countDown() }
            override fun uploadSuccess(uploadId: String, attach: String, filePath: String) { result = Triple(true, attach, filePath); done.countDown() }
        })
        // Fails the test if neither listener callback arrives within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun zippedImageIsStoredWhereTheTokenSays() {
        val dir = Files.createTempDirectory("fb").toFile()
        File(dir, "shot.jpg").writeBytes(byteArrayOf(1, 2, 3))
        // zipFolder takes a source folder, an output folder and a name. Here the result lands at
        // zip/images.zip inside the same folder.
        assertTrue(FileOperations.zipFolder(dir.path, dir.path + "/zip", "images.zip"))
        val zip = File(dir, "zip/images.zip")
        // The session token from init authorizes the gcs_token call that follows.
        val session = call("api/enter/init", "{}").getJSONObject("data").getString("token")
        val data = call("api/file/gcs_token", JSONObject().put("apply_token", 1).put("file_key", "k1")
            .put("name", "images.zip").put("size", zip.length()).toString(), session).getJSONObject("data")
        val model = ResponseTokenModel(data.getString("bucket"), data.getString("domain"), data.getInt("exist"),
            data.getString("path"), data.getLong("expire"), data.getString("token"))

        assertFalse(upload(model, "wrong-token", zip).first) // refused: 403

        val (ok, attach, filePath) = upload(model, model.token!!, zip)
        assertTrue(ok)
        // On success, the attach value is the storage path named by the token, and filePath is the
        // local zip.
        assertEquals(model.path, attach)
        assertEquals(zip.path, filePath)
        // Reads the object back from domain + "/" + path and compares it byte for byte with the
        // local zip.
        val stored = (URL(model.domain + "/" + model.path).openConnection() as HttpURLConnection).inputStream.readBytes()
        assertTrue(stored.contentEquals(zip.readBytes()))
    }

    @Test
    fun zipFolderNeedsFilesAndDeleteDirEmptiesTheFolder() {
        val dir = Files.createTempDirectory("fb").toFile()
        // An empty folder gives no archive, so zipFolder returns false.
        assertFalse(FileOperations.zipFolder(dir.path, dir.path + "/out", "images.zip"))
        File(dir, "a.jpg").writeText("x")
        // copyFile creates the missing copy folder and returns true. For a missing source it
        // returns false.
        assertTrue(FileOperations.copyFile(File(dir, "a.jpg").path, dir.path + "/copy/a.jpg"))
        assertFalse(FileOperations.copyFile(dir.path + "/none.jpg", dir.path + "/copy/b.jpg"))
        assertTrue(FileOperations.zipFolder(dir.path + "/copy", dir.path + "/out", "images.zip"))
        assertTrue(FileOperations.deleteDir(dir.path + "/out"))
        // deleteDir leaves the out folder in place but empties it, so list() is non-null and
        // empty.
        assertTrue(File(dir, "out").list()!!.isEmpty())
    }

    @Test
    fun emailCheck() {
        assertTrue(NameFilter.isEmail("a.b@example.org"))
        // An address whose domain has no dot is rejected. A null address is rejected rather than
        // throwing.
        assertFalse(NameFilter.isEmail("a.b@example"))
        assertFalse(NameFilter.isEmail(null))
    }
}
