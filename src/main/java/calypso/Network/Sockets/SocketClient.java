package calypso.Network.Sockets;

/** SocketConnection under the name RegisterDialog uses. */
public class SocketClient extends SocketConnection {
}
