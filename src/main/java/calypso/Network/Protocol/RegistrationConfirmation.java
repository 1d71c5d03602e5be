package calypso.Network.Protocol;

import calypso.Network.Sockets.SocketConnection;

/**
 * Asks the main server (setting calypso.registration.host, port 9734) to confirm a registration;
 * confirmed only when the server answers with success.
 */
public class RegistrationConfirmation {
    public static final int CONFIRM = 31;
    private final String requestId;
    private boolean confirmed = false;

    public RegistrationConfirmation(String requestId) {
        this.requestId = requestId;
    }

    public void send() {
        confirmed = false;
        try {
            byte[] reply = new SocketConnection().sendAndReceive(CONFIRM,
                    new Packet(Long.parseLong(requestId.trim()), CONFIRM).toBytes(), 60000,
                    System.getProperty("calypso.registration.host", "localhost"), 9734);
            if (reply != null) {
                Packet answer = new Packet(reply);
                confirmed = !answer.isError() && answer.isSuccess();
            }
        } catch (Exception e) {
            confirmed = false;
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
