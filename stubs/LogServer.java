/*
 * Stand-in for the remote log server, which can't be had here. Run: java stubs/LogServer.java PORT
 * It listens on 127.0.0.1. A POST adds one line, the level (X-Log-Level header) and the body, and
 * prints it; a GET answers with the lines received so far. It reads requests on a plain socket,
 * because the JDK's HttpServer refuses the library's stored request header name.
 */

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LogServer
{
    public static void main(String[] args) throws IOException
    {
        StringBuilder lines = new StringBuilder();
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1")))
        {
            System.out.println("LogServer on http://127.0.0.1:" + server.getLocalPort() + "/");
            while (true)
            {
                try (Socket client = server.accept())
                {
                    InputStream in = new BufferedInputStream(client.getInputStream());
                    String method = readLine(in).split(" ")[0];
                    String level = null;
                    int length = 0;
                    for (String header = readLine(in); !header.isEmpty(); header = readLine(in))
                    {
                        String name = header.substring(0, header.indexOf(':')).trim();
                        String value = header.substring(header.indexOf(':') + 1).trim();
                        if (name.equalsIgnoreCase("X-Log-Level"))
                            level = value;
                        else if (name.equalsIgnoreCase("Content-Length"))
                            length = Integer.parseInt(value);
                    }
                    byte[] answer = new byte[0];
                    if (method.equals("POST"))
                    {
                        String line = level + " " + new String(in.readNBytes(length), StandardCharsets.UTF_8);
                        System.out.println(line);
                        lines.append(line).append('\n');
                    }
                    else
                        answer = lines.toString().getBytes(StandardCharsets.UTF_8);
                    OutputStream out = client.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.write(answer);
                }
                catch (Exception e)
                {
                    System.err.println("Bad request: " + e);
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException
    {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read())
            if (c != '\r')
                line.append((char) c);
        return line.toString();
    }
}
