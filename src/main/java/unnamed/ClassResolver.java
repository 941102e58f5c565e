package unnamed;

/**
 * Finds the protocol classes (the packet codec, the address server's payload, the login token,
 * the registration number check) that ChanceClient and SocketMessageHandler load by their short
 * names.
 */
public final class ClassResolver {

    private ClassResolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        return Class.forName(ClassResolver.class.getPackage().getName() + "." + name);
    }
}
