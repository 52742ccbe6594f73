/*
 * Serves video bytes to a local player through a loopback HTTP endpoint, leaving out a 16-byte
 * file header and undoing an XOR over the 1024 bytes that follow it. The constructor binds the
 * listening socket. getLocalURL records the remote host and port and returns the rewritten local
 * URL. asynStartProxy then starts a thread that accepts one player connection at a time, rewrites
 * its request back to the remote host, and answers it from a cached file through doLocalProxy.
 * doNetProxy applies the same header-and-XOR layout to a remote reply, using correctHead and
 * hasEncrySpace on the response head. Sockets, host names and the derived key live in fields, so
 * getLocalURL must run before requests arrive, and the key from a start-at-zero read is reused by
 * later partial reads.
 */
package com.selbemex.crafter.curriculum.netproxy;

import android.content.Context;
import android.text.TextUtils;

import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;

public class HttpGetProxy {
    private static final String TAG = "HttpGetProxy";
    /**
     * Port given to the remote address when the URL names none.
     */
    private static final int HTTP_PORT = 80;

    /**
     * Remote endpoint set by getLocalURL; doNetProxy connects to it.
     */
    private SocketAddress address;

    /**
     * Address the server socket actually bound to, one of the two constants below; getLocalURL
     * puts it into the local URL and the request rewrite swaps it back for remoteHost.
     */
    private String localHost;
    private String remoteHost;

    private static final String LOCAL_IP_ADDRESS_1 = "127.0.0.1";
    /**
     * Fallback bind address, tried only when binding to LOCAL_IP_ADDRESS_1 throws.
     */
    private static final String LOCAL_IP_ADDRESS_2 = "10.0.2.2";
    private ServerSocket localServer = null;
    /**
     * Connection to the remote server, opened anew on each doNetProxy call.
     */
    private Socket sckServer = null;
    /**
     * Current player connection, held in a field, so doLocalProxy and doNetProxy write to
     * whichever socket the accept loop took last.
     */
    private Socket sckPlayer = null;

    /**
     * Remote port as text, or empty when the URL had none; the accept loop uses the empty case to
     * drop the port from the rewritten request.
     */
    private String original_ip_port;
    /**
     * Port the local server listens on, also the port written into local URLs.
     */
    private int proxy_ip_port;
    /**
     * Blank line that ends an HTTP head; both the request reader and the response reader watch for
     * it.
     */
    private static final String HTTP_END = "\r\n\r\n";
    /**
     * Used only to find the external cache directory that holds the stored file.
     */
    private Context context;

    /**
     * Closing the socket makes the accept loop's isClosed check fail; an accept blocked at that
     * moment throws an IOException, which is printed, and the loop then exits.
     */
    public void releaseServerSocket() {
        if (null != localServer && !localServer.isClosed()) {
            try {
                localServer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds first to the loopback address; if that throws for any reason, the same port is tried
     * on the second address, and only that second failure reaches the caller.
     */
    public HttpGetProxy(int localport, Context context) throws IOException {
        try {
            this.context = context;
            _HttpGetProxy(LOCAL_IP_ADDRESS_1, localport);
        } catch (Exception e) {
            try {
                _HttpGetProxy(LOCAL_IP_ADDRESS_2, localport);
            } catch (Exception e1) {
                throw e1;
            }
        }
    }

    /**
     * A backlog of 1 keeps about one pending player connection queued while the loop serves
     * another; localHost is set only after the bind succeeds, so a failed first attempt leaves it
     * for the retry.
     */
    private void _HttpGetProxy(String ipAddress, int localport) throws UnknownHostException, IOException {
        proxy_ip_port = localport;
        localServer = new ServerSocket(localport, 1, InetAddress.getByName(ipAddress));
        localHost = ipAddress;
    }

    public String getLocalURL(String urlString) {
        // The redirect is resolved before parsing, so remoteHost and the port come from the final
        // URL.
        String targetUrl = ProxyUtils.getRedirectUrl(urlString);
        URI originalURI = URI.create(targetUrl);
        remoteHost = originalURI.getHost();
        String result;
        if (originalURI.getPort() != -1) {
            address = new InetSocketAddress(remoteHost, originalURI.getPort());
            original_ip_port = originalURI.getPort() + "";
            result = targetUrl.replace(remoteHost + ":" + originalURI.getPort(), localHost + ":" + proxy_ip_port);
        } else {
            address = new InetSocketAddress(remoteHost, HTTP_PORT);
            original_ip_port = "";
            result = targetUrl.replace(remoteHost, localHost + ":" + proxy_ip_port);
        }
        return result;
    }

    /**
     * Serves player connections on a background thread until releaseServerSocket closes the server
     * socket; each connection is handled to the end before the next accept.
     */
    public void asynStartProxy() {
        new Thread() {
            public void run() {
                // Shared read buffer; each read is copied out by its length, so bytes left from a
                // longer earlier read are not appended.
                byte[] local_request = new byte[1024];
                while (!localServer.isClosed()) {
                    try {
                        sckPlayer = localServer.accept();
                        String requestStr = "";
                        int bytes_read;
                        byte[] tmpBuffer;
                        // Reads stop once the collected text holds a GET and the blank line ending
                        // the head, or when the player closes its side; a head split over several
                        // reads is joined first.
                        while (-1 != (bytes_read = sckPlayer.getInputStream().read(local_request))) {
                            tmpBuffer = new byte[bytes_read];
                            System.arraycopy(local_request, 0, tmpBuffer, 0, bytes_read);
                            String str = new String(tmpBuffer);
                            requestStr += str;
                            if (requestStr.contains("GET") && requestStr.contains(HTTP_END)) {
                                break;
                            }
                        }

                        // Reverses getLocalURL's rewrite so the Host line and any absolute URL
                        // name the remote server: the local address becomes remoteHost, and ":"
                        // plus the local port becomes the remote port, or is removed when none was
                        // given.
                        requestStr = requestStr.replace(localHost, remoteHost);
                        if (TextUtils.isEmpty(original_ip_port)) {
                            requestStr = requestStr.replace(":" + proxy_ip_port, "");
                        } else {
                            requestStr = requestStr.replace(":" + proxy_ip_port, ":" + original_ip_port);
                        }
                        // The accept loop answers from the cached file; the remote server is not
                        // contacted on this path.
                        doLocalProxy(requestStr);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Key stream set by a start-at-zero read and kept on the thread object, so later
            // requests that start inside the first 1024 payload bytes can decode without rereading
            // the 16-byte header; null until such a read passes both checks.
            private byte[] key1s;

            // Offsets are in payload bytes; the file holds 16 extra header bytes in front, so
            // payload offset n sits at file position 16 + n. "Range: bytes=300-" splits on "=" and
            // then "-" to give a start of 300; with no Range header the start is 0.
            private void doLocalProxy(String requestStr) throws IOException {
                int requestRangIndex = requestStr.indexOf("Range: ") + "Range: ".length();
                int requestRangEndIndex = requestStr.indexOf("\r\n", requestRangIndex);
                if (-1 == requestRangEndIndex) {
                    requestRangEndIndex = requestStr.length();
                }
                String requestRangInfo = requestStr.substring(requestRangIndex, requestRangEndIndex);
                // -1 marks a Range header that is present but not yet parsed, and stays if parsing
                // fails.
                long startRequestIndex = requestStr.contains("Range: ") ? -1 : 0;
                String[] requestRangInfoArr = requestRangInfo.split("=");
                if (0 != startRequestIndex && null != requestRangInfoArr) {
                    try {
                        String[] requestRang = requestRangInfoArr[1].split("-");
                        if (null != requestRang) {
                            startRequestIndex = Long.parseLong(requestRang[0]);
                            // The reply always runs to the end of the file, whatever end the
                            // request names.
                            if (2 == requestRang.length) {
                                long endRequestIndex = Long.parseLong(requestRang[1]);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Name of the stored file in the external cache directory; when it is absent the
                // method returns without writing a reply.
                String fn_req = "99adj.sgk";
                File parentFile = StorageUtils.getExternalCacheDir(context);
                File absoluteFile = parentFile.getAbsoluteFile();
                File encryptFile = new File(absoluteFile, fn_req);
                if (!encryptFile.exists()) {
                    return;
                }
                RandomAccessFile accesFileNew = new RandomAccessFile(encryptFile, "rw");
                // The head goes out before any body bytes, with lengths computed from the file
                // size less the 16-byte header.
                String httpHead = this.getHttpResponseStr(accesFileNew, startRequestIndex);
                sckPlayer.getOutputStream().write(httpHead.getBytes("UTF-8"));
                sckPlayer.getOutputStream().flush();
                // Starts below 1024 fall inside the XORed region and need decoding; later starts
                // are copied raw from file position 16 + start.
                if (startRequestIndex < 1024) {

                    // At start 0 the 16-byte header is read to check the file and derive the key,
                    // and the next 1024 bytes are XORed with key bytes 0 to 1023. If the version
                    // byte does not match, those 1024 bytes are not sent and streaming resumes at
                    // file position 1040.
                    if (0 == startRequestIndex) {
                        byte[] auth = new byte[16];
                        byte[] encryheadByte = new byte[1024];
                        accesFileNew.read(auth);
                        accesFileNew.read(encryheadByte);
                        if (!checkSGK(auth)) {
                            return;
                        }
                        if (checkVersion(auth)) {
                            key1s = getCharKey(getKey(auth));
                            for (int i = 0; i < encryheadByte.length; i++) {
                                encryheadByte[i] = (byte) (key1s[i] ^ encryheadByte[i]);
                            }
                            sckPlayer.getOutputStream().write(encryheadByte);
                            sckPlayer.getOutputStream().flush();
                        }
                    } else {
                        // For start 300, 724 bytes are read from file position 316 and XORed with
                        // key bytes 300 to 1023, pairing each byte with the key byte at its
                        // payload offset; this relies on key1s from an earlier start-0 read.
                        byte[] encryheadByte = new byte[1024 - (int) startRequestIndex];
                        accesFileNew.seek(16 + startRequestIndex);
                        accesFileNew.read(encryheadByte);
                        if (null == key1s) {
                            return;
                        }
                        for (int i = 0; i < encryheadByte.length; i++) {
                            encryheadByte[i] = (byte) (key1s[1024 - encryheadByte.length + i] ^ encryheadByte[i]);
                        }
                        sckPlayer.getOutputStream().write(encryheadByte);
                        sckPlayer.getOutputStream().flush();
                    }

                    // The file pointer now sits at 1040, the end of the XORed region, so the rest
                    // is copied unchanged in blocks of up to 1024 bytes.
                    byte[] head = new byte[1024];
                    int len = -1;
                    while ((len = accesFileNew.read(head)) != -1) {
                        sckPlayer.getOutputStream().write(head, 0, len);
                        sckPlayer.getOutputStream().flush();
                    }
                } else {
                    accesFileNew.seek(16 + startRequestIndex);
                    byte[] head = new byte[1024];
                    int len = -1;
                    while ((len = accesFileNew.read(head)) != -1) {
                        sckPlayer.getOutputStream().write(head, 0, len);
                        sckPlayer.getOutputStream().flush();
                    }
                }
                // With "Connection: close" in the head, closing the socket marks the end of the
                // body for the player.
                sckPlayer.close();
            }

            // Describes the stored payload, the file less its 16-byte header. A 10016-byte file
            // and start 300 give Content-Length 9700 and "Content-Range: bytes 300-9999/10000".
            // The status is 206 and the type video/mp4 whatever was requested.
            public String getHttpResponseStr(RandomAccessFile accesFileNew, long startRequestIndex) throws IOException {
                String rpProtocolInfo = "HTTP/1.1 206 Partial Content";
                String rpSeverInfo = "Server: marco/0.7";
                String rpContentType = "Content-Type: video/mp4";
                String rpContentLength = "Content-Length: " + (accesFileNew.length() - startRequestIndex - 16);
                String rpConnection = "Connection: close";
                String rpAcceptRange = "Accept-Ranges: bytes";
                String rpContentRange = "Content-Range: bytes " + startRequestIndex + "-" + (accesFileNew.length() - 16 - 1) + "/" + (accesFileNew.length() - 16);
                return rpProtocolInfo + "\r\n" + rpSeverInfo + "\r\n" + rpContentType + "\r\n" + rpContentLength + "\r\n" + rpConnection + "\r\n" + rpAcceptRange + "\r\n" + rpContentRange + "\r\n\r\n";
            }

            // Relays the request to the remote server and reads the remote body with the same
            // layout as the stored file: 16 header bytes, then 1024 XORed bytes. The head is held
            // in bao until it is complete, then rewritten by correctHead; chunks after that pass
            // through untouched.
            private void doNetProxy(byte[] remote_reply, String requestStr) throws IOException, UnsupportedEncodingException {
                sckServer = new Socket();
                sckServer.connect(address);

                sckServer.getOutputStream().write(requestStr.getBytes());

                int bytes_read;
                boolean isCaptured = false;
                boolean isAuth = true;
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                long debug_readed = 0, debug_writed = 0;
                while (-1 != (bytes_read = sckServer.getInputStream().read(remote_reply)) && isAuth) {
                    debug_readed += bytes_read;
                    byte[] tmpBuffer = new byte[bytes_read];
                    System.arraycopy(remote_reply, 0, tmpBuffer, 0, bytes_read);
                    if (!isCaptured) {
                        bao.write(tmpBuffer);
                        String str = new String(bao.toString());
                        // Nothing is sent to the player until the blank line ending the head has
                        // been buffered.
                        if (str.contains("HTTP/") && str.contains(HTTP_END)) {
                            isCaptured = true;
                        } else {
                            continue;
                        }
                    } else {
                        debug_writed += tmpBuffer.length;
                        sckPlayer.getOutputStream().write(tmpBuffer);
                        sckPlayer.getOutputStream().flush();
                        continue;
                    }
                    int endIndex = bao.toString().indexOf(HTTP_END, 0);
                    String httpResponseStr = bao.toString().substring(0, endIndex);
                    // The old and new head lengths in UTF-8 bytes give the body's offset inside
                    // bao and the size change caused by the rewrite, which the decode buffers
                    // below allow for.
                    int rHttpBodyByteBeginIndex = (httpResponseStr + HTTP_END).getBytes("UTF-8").length;
                    httpResponseStr = correctHead(httpResponseStr);
                    int rHttpBodyByteBeginIndex2 = (httpResponseStr + HTTP_END).getBytes("UTF-8").length;
                    byte[] tmpBufferWithoutBody = (httpResponseStr + HTTP_END).getBytes("UTF-8");
                    // Range start in remote offsets, which still include the 16 header bytes: 0
                    // means the reply begins with the header, 1 to 1039 means it begins inside the
                    // header or the XORed bytes, and 1040 or more means it begins after both.
                    long startRange = hasEncrySpace(httpResponseStr);
                    // Past the XORed region, the rewritten head is sent with the buffered body
                    // after leaving out its first 16 bytes.
                    if (startRange >= 1024 + 16) {

                        byte[] mbodyByteArr = new byte[bao.size() - rHttpBodyByteBeginIndex - 16];
                        System.arraycopy(bao.toByteArray(), rHttpBodyByteBeginIndex + 16, mbodyByteArr, 0, bao.size() - rHttpBodyByteBeginIndex - 16);
                        byte[] mNewBytesArr = new byte[tmpBufferWithoutBody.length + mbodyByteArr.length];
                        System.arraycopy(tmpBufferWithoutBody, 0, mNewBytesArr, 0, tmpBufferWithoutBody.length);
                        System.arraycopy(mbodyByteArr, 0, mNewBytesArr, tmpBufferWithoutBody.length, mbodyByteArr.length);
                        sckPlayer.getOutputStream().write(mNewBytesArr);
                        debug_writed += mNewBytesArr.length;
                        sckPlayer.getOutputStream().flush();
                        continue;
                    }
                    // For start 300, 740 body bytes are needed; they are XORed with key bytes 284
                    // to 1023. For a start of 15 or less, the remaining 16 - start header bytes go
                    // to authPart and are dropped, and a full 1024 bytes are decoded with key
                    // bytes 0 to 1023.
                    if (0 != startRange) {

                        int bodyBytesLength = bao.size() - rHttpBodyByteBeginIndex;
                        int lackLength = bodyBytesLength - (1024 + 16 - (int) startRange);
                        if (lackLength < 0) {
                            byte[] encryBytes = new byte[-lackLength];
                            // A single read for the shortfall, which may return fewer bytes than
                            // asked.
                            sckServer.getInputStream().read(encryBytes);
                            String toString = new String(encryBytes);
                            bao.write(encryBytes);
                            debug_readed += -lackLength;
                        }

                        byte[] encryInfoBytes = new byte[1024 + 16 - (int) startRange];
                        System.arraycopy(bao.toByteArray(), rHttpBodyByteBeginIndex, encryInfoBytes, 0, encryInfoBytes.length);

                        byte[] remianDataBytes = null;
                        int remainSize = bao.size() - rHttpBodyByteBeginIndex - encryInfoBytes.length;
                        if (remainSize > 0) {
                            remianDataBytes = new byte[remainSize];
                            System.arraycopy(bao.toByteArray(), rHttpBodyByteBeginIndex + encryInfoBytes.length, remianDataBytes, 0, remainSize);
                        }

                        ByteArrayInputStream bai = new ByteArrayInputStream(encryInfoBytes);
                        byte[] encryheadByte;
                        byte[] authPart = null;
                        byte[] decodeBytes;
                        if (15 < startRange) {
                            decodeBytes = new byte[bao.size() + (rHttpBodyByteBeginIndex2 - rHttpBodyByteBeginIndex)];
                            encryheadByte = new byte[1024 - ((int) startRange - 16)];
                        } else {
                            decodeBytes = new byte[bao.size() + (rHttpBodyByteBeginIndex2 - rHttpBodyByteBeginIndex) - (16 - (int) startRange)];
                            encryheadByte = new byte[1024];
                            authPart = new byte[16 - (int) startRange];
                        }
                        if (null != authPart) {
                            bai.read(authPart);
                        }
                        bai.read(encryheadByte);
                        // Without a key from an earlier start-0 reply, the relay ends and the
                        // buffered data is not written.
                        if (null == key1s) {
                            break;
                        }
                        for (int i = 0; i < encryheadByte.length; i++) {
                                encryheadByte[i] = (byte) (key1s[1024 - encryheadByte.length + i] ^ encryheadByte[i]);
                        }

                        System.arraycopy(tmpBufferWithoutBody, 0, decodeBytes, 0, tmpBufferWithoutBody.length);
                        System.arraycopy(encryheadByte, 0, decodeBytes, tmpBufferWithoutBody.length, encryheadByte.length);
                        if (null != remianDataBytes) {
                            System.arraycopy(remianDataBytes, 0, decodeBytes, tmpBufferWithoutBody.length + encryheadByte.length, remianDataBytes.length);
                        }
                        String toString = new String(decodeBytes);
                        int length = encryheadByte.length;
                        int length1 = decodeBytes.length;
                        int size = bao.size();

                        debug_writed += decodeBytes.length;
                        sckPlayer.getOutputStream().write(decodeBytes);
                        sckPlayer.getOutputStream().flush();

                        continue;
                    }
                    // Start 0: the first 1040 body bytes split into the 16-byte header and the
                    // 1024 XORed bytes; a failed header check logs an error and ends the relay.
                    int bodyBytesLength = bao.size() - rHttpBodyByteBeginIndex;
                    int lackLength = bodyBytesLength - (1024 + 16 - (int) startRange);
                    if (lackLength < 0) {
                        byte[] encryBytes = new byte[-lackLength];
                        sckServer.getInputStream().read(encryBytes);
                        String toString = new String(encryBytes);
                        bao.write(encryBytes);
                        debug_readed += -lackLength;
                    }

                    byte[] encryInfoBytes = new byte[1024 + 16];
                    System.arraycopy(bao.toByteArray(), rHttpBodyByteBeginIndex, encryInfoBytes, 0, 16 + 1024);

                    byte[] remianDataBytes = null;
                    int remainSize = bao.size() - rHttpBodyByteBeginIndex - 1024 - 16;
                    if (remainSize > 0) {
                        remianDataBytes = new byte[remainSize];
                        System.arraycopy(bao.toByteArray(), rHttpBodyByteBeginIndex + 16 + 1024, remianDataBytes, 0, remainSize);
                    }

                    ByteArrayInputStream bai = new ByteArrayInputStream(encryInfoBytes);
                    byte[] auth = new byte[16];
                    byte[] encryheadByte = new byte[1024];
                    bai.read(auth);
                    bai.read(encryheadByte);
                    if (!checkSGK(auth)) {
                        LogUtil.e(TAG,"加密区验证失败");
                        break;
                    }
                    // The key comes from header byte 5. The output is the new head, the 1024
                    // decoded bytes and any remaining buffered body; the 16 header bytes are
                    // dropped.
                    if (checkVersion(auth)) {
                        isAuth = true;
                        key1s = getCharKey(getKey(auth));
                        for (int i = 0; i < encryheadByte.length; i++) {
                            encryheadByte[i] = (byte) (key1s[i] ^ encryheadByte[i]);
                        }

                        byte[] decodeBytes = new byte[bao.size() - 16 + (rHttpBodyByteBeginIndex2 - rHttpBodyByteBeginIndex)];
                        System.arraycopy(tmpBufferWithoutBody, 0, decodeBytes, 0, tmpBufferWithoutBody.length);
                        System.arraycopy(encryheadByte, 0, decodeBytes, tmpBufferWithoutBody.length, encryheadByte.length);
                        if (null != remianDataBytes) {
                            System.arraycopy(remianDataBytes, 0, decodeBytes, tmpBufferWithoutBody.length + encryheadByte.length, remianDataBytes.length);
                        }
                        String toString = new String(decodeBytes);
                        int length = tmpBufferWithoutBody.length;

                        int length1 = encryheadByte.length;
                        int length2 = decodeBytes.length;
                        int size = bao.size();

                        debug_writed += decodeBytes.length;
                        sckPlayer.getOutputStream().write(decodeBytes);
                        sckPlayer.getOutputStream().flush();
                        continue;
                    }
                    // When the version byte does not match, only the latest chunk is forwarded,
                    // and later chunks pass through as they are.
                    debug_writed += tmpBuffer.length;
                    sckPlayer.getOutputStream().write(tmpBuffer);
                    sckPlayer.getOutputStream().flush();
                }
                // Both sockets are closed when the remote side ends the stream or the relay breaks
                // off.
                sckPlayer.close();
                sckServer.close();
            }
        }.start();
    }

    /**
     * Returns the first number of the Content-Range value, for example 300 from "bytes
     * 300-999/1000". It returns -1 when the value does not split into two space-separated parts,
     * when the range and total do not split on "/", or when the start does not parse; the total
     * and end do not change the result.
     */
    private long hasEncrySpace(String httpResponseStr) {
        int contentRangIndex = httpResponseStr.indexOf("Content-Range: ") + "Content-Range: ".length();
        int nextEnterIndex = httpResponseStr.indexOf("\r\n", contentRangIndex);
        if (-1 == nextEnterIndex) {
            nextEnterIndex = httpResponseStr.length();
        }
        String contentRang = httpResponseStr.substring(contentRangIndex, nextEnterIndex);

        long mlength = -1;
        long startRang = -1, endRang = -1;
        String[] contentRangInfo = contentRang.split(" ");
        if (null != contentRangInfo && 2 == contentRangInfo.length) {
            String rangInfo = contentRangInfo[1];
            if (!TextUtils.isEmpty(rangInfo)) {
                String[] lengthInfo = rangInfo.split("/");
                if (null != lengthInfo && 2 == lengthInfo.length) {
                    String mlengthStr = lengthInfo[1];
                    String mRangStr = lengthInfo[0];
                    try {
                        mlength = Long.parseLong(mlengthStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] rangInfoArray = mRangStr.split("-");
                    if (null != rangInfoArray) {
                        try {
                            startRang = Long.parseLong(rangInfoArray[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (2 == rangInfoArray.length) {
                            try {
                                endRang = Long.parseLong(rangInfoArray[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return startRang;
    }

    /**
     * Content-Type is changed first, then the range and the length, each in place in the head
     * text.
     */
    private String correctHead(String httpResponseStr) {
        return correctRangAndLength(correctType(httpResponseStr));
    }

    /**
     * Moves the reply from remote bytes to payload bytes by taking 16 off the total, the range end
     * and Content-Length, keeping the range start. "bytes 0-10015/10016" with length 10016 becomes
     * "bytes 0-9999/10000" with length 10000; a value of zero is left as it is.
     */
    private String correctRangAndLength(String httpResponseStr) {
        int contentRangIndex = httpResponseStr.indexOf("Content-Range: ") + "Content-Range: ".length();
        int nextEnterIndex = httpResponseStr.indexOf("\r\n", contentRangIndex);
        if (-1 == nextEnterIndex) {
            nextEnterIndex = httpResponseStr.length();
        }
        String contentRang = httpResponseStr.substring(contentRangIndex, nextEnterIndex);

        long totalLh = -1;
        long startRang = -1, endRang = -1;
        String rangUnion = null;
        String[] contentRangInfo = contentRang.split(" ");
        if (null != contentRangInfo && 2 == contentRangInfo.length) {
            String rangInfo = contentRangInfo[1];
            rangUnion = contentRangInfo[0];
            String[] lengthInfo = rangInfo.split("/");
            if (null != lengthInfo && 2 == lengthInfo.length) {
                String mlengthStr = lengthInfo[1];
                String mRangStr = lengthInfo[0];
                try {
                    totalLh = Long.parseLong(mlengthStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String[] rangInfoArray = mRangStr.split("-");
                if (null != rangInfoArray) {
                    try {
                        startRang = Long.parseLong(rangInfoArray[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (2 == rangInfoArray.length) {
                        try {
                            endRang = Long.parseLong(rangInfoArray[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (0 != totalLh) {
            totalLh = totalLh - 16;
        }
        if (0 != endRang) {
            endRang = endRang - 16;
        }
        String contentRangReplace = rangUnion + " " + startRang + "-" + endRang + "/" + totalLh;
        String s = httpResponseStr.replace("Content-Range: " + contentRang, "Content-Range: " + contentRangReplace);
        // The head must carry a Content-Length followed by CRLF; a value that does not parse
        // leaves cl at 0, and the head is returned with only the range changed.
        int contentLengthIndex = s.indexOf("Content-Length: ") + "Content-Length: ".length();
        int nextEnterIndex2 = s.indexOf("\r\n", contentLengthIndex);
        String contentLength = s.substring(contentLengthIndex, nextEnterIndex2);
        long cl = 0;
        try {
            cl = Long.parseLong(contentLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (0 != cl) {
            return s.replace("Content-Length: " + contentLength, "Content-Length: " + (cl - 16));
        }
        return s;
    }

    /**
     * Swaps the Content-Type value for video/mp4, which needs a CRLF after that header within the
     * head; an empty value leaves the head unchanged.
     */
    private String correctType(String httpResponseStr) {
        int typeIndex = httpResponseStr.indexOf("Content-Type: ") + "Content-Type: ".length();
        int nextEnterIndex = httpResponseStr.indexOf("\r\n", typeIndex);
        String contentType = httpResponseStr.substring(typeIndex, nextEnterIndex);
        if (!TextUtils.isEmpty(contentType)) {
            return httpResponseStr.replace(contentType, "video/mp4");
        }
        return httpResponseStr;
    }


    String origin_test = "da2514efeb1ad217140454taskwn49c1283062467080280c8c742869ffbeb1669618a4a308475161474798bbd02d3810955817359843taskwn4a77605eaa89f93a6e9954e020b10d6be129349348ab1166fc79ecd13ed837a829f0073610189643dde15fb4688e6d";
    /**
     * Source text for getCharKey; its characters from the chosen offset onward, repeated, become
     * the key stream.
     */
    String origin = "0e8819ec01792348a7e6e4d16c2fb7e533073992taskwn410659dafe2d053b7067af4b120cb4b3a1599509624b1375ac3f69d514dd0142d5864e38e134013651taskwn42d4e61643ca26c075fa6e07551e3dffe15324027t319416a7f03f1cfafb8b8d6db2ead3e0167609099taskwn43f488993d1557a524753b7ac3e49a36f2070618tas4086d26b61c49ebe8d1998cad11ee7b231030453taskwn4587c5c8ac5fb55902d7e785f0a70bce716393648ta798514b7769acbf6230d0f53b5a6e3f693701530taskwn47bb48ab1166fc79ecd13ed837a829f0073610189643dde15fb4688e6dda2514efeb1ad217140454taskwn49c1283062467080280c8c742869ffbeb1669618a4a308475161474798bbd02d3810955817359843taskwn4a77605eaa89f93a6e9954e020b10d6be1293493";

    /**
     * A match on any one of the three leading bytes is enough; the array needs at least three
     * bytes.
     */
    boolean checkSGK(byte[] data) {
        return (null != data && ((115 == data[0]) || (103 == data[1]) || (107 == data[2])));
    }

    /**
     * The fourth byte must hold the character '1'; only then do the callers derive a key and
     * decode.
     */
    boolean checkVersion(byte[] data) {
        return null != data && data[3] == '1';
    }

    /**
     * Byte 5 read as a signed byte, so the offset ranges from -128 to 127; origin.substring
     * accepts only values from 0 up to its length.
     */
    int getKey(byte[] data) {
        return data[5];
    }

    /**
     * Takes origin from position onward, doubles it until it has at least 1024 characters, and
     * XORs the first 1024 bytes with position. For example, 600 remaining characters double to
     * 1200; bytes 1024 onward stay unchanged, and callers read only indices 0 to 1023.
     */
    byte[] getCharKey(int position) {
        String keysub = origin.substring(position);
        while (keysub.length() < 1024) {
            keysub += keysub;
        }
        byte[] zu = keysub.getBytes();
        for (int i = 0; i < 1024; i++)
            zu[i] = (byte) (zu[i] ^ position);
        return zu;
    }

}
