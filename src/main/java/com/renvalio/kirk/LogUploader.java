/*
 * Sends queued log lines over TLS to a host, one line per log, and removes each line from the
 * queue only after it is written. sendLogs reads the pending count once. It then gets a socket
 * from a TlsSocketOpener, which can be injected through the second constructor. Each line is taken
 * with peek, written and flushed, and only then removed with poll. A connection or write failure
 * ends the call without throwing, and the socket is closed in the finally block.
 */
package com.renvalio.kirk;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.log.LogQueue;
import app.log.StatsLogger;

class LogUploader {
    private final LogQueue            queue;
    private final TlsSocketOpener     connector;

    public LogUploader(LogQueue queue) {
        this(queue, new TlsSocketOpener());
    }

    public LogUploader(LogQueue queue, TlsSocketOpener tlsSocketOpener) {
        this.queue = queue;
        this.connector = tlsSocketOpener;
    }

    /**
     * Writes the pending queued log lines to the host, one per line, removing each line once written.
     */
    public void sendLogs(String host) {
        // Because the count is taken once, lines added during the send wait for a later call. For
        // example, with a count of 3, at most 3 lines go out.
        long pendingCount = queue.pendingCount();
        if(pendingCount <= 0) {
            return;
        }

        // A connection failure returns before the try block, so the finally block only ever closes
        // a socket that was opened.
        SSLSocket socket;

        try {
            socket = connector.openTlsSocket(host);
        } catch (Exception e) {
            if (StatsLogger.isLoggingActive()) {
                new StringBuilder().append("[FAIL SEND] ").append(e.toString());
            }
            return;
        }

        if(socket == null) {
            return;
        }

        try {
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

            if (StatsLogger.isLoggingActive()) {
                new StringBuilder().append("[BEGIN SEND] sending ").append(pendingCount).append(" logs");
            }

            for (int i = 0; i < pendingCount; i++) {
                String stat = queue.peek();
                // A null or empty entry stops the loop early and stays at the head of the queue,
                // because poll is never reached for it.
                if (TextUtils.isEmpty(stat)) {
                    break;
                }

                out.write(stat, 0, stat.length());
                out.newLine();
                // Flushing before poll hands each line to the socket before it leaves the queue.
                // If the write throws, poll is skipped and the line remains queued for the next
                // send.
                out.flush();

                if (StatsLogger.isLoggingActive()) {
                    new StringBuilder().append("[SENT] ").append(stat);
                }

                queue.poll();
            }

            out.flush();

        } catch (IOException e) {
            StatsLogger.isLoggingActive();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                StatsLogger.isLoggingActive();
            }
        }
    }

    static class TlsSocketOpener {
        /**
         * Opens a TLS 1.2 {@link SSLSocket} to host on the log port and completes the handshake.
         */
        public SSLSocket openTlsSocket(String host) throws IOException {
            SSLSocketFactory factory = SSLCertificateSocketFactory.getDefault(1000, null);
            // The socket factory uses a handshake timeout of 1000 ms, and the connection goes to
            // port 3515.
            SSLSocket socket = (SSLSocket) (factory.createSocket(host, 3515));

            // If any configuration step or the handshake throws, the socket is closed before the
            // exception reaches sendLogs.
            boolean ready = false;
            try {
                socket.setEnabledProtocols(new String[]{"TLSv1.2"});
                socket.setEnabledCipherSuites(new String[]{"ECDHE-RSA-AES256-SHA"});
                socket.setNeedClientAuth(false);
                socket.setEnableSessionCreation(true);
                socket.startHandshake();
                ready = true;
            } finally {
                if (!ready) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return socket;
        }
    }
}
