// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        // Throws IllegalArgumentException, not Minecraft's ResourceLocationException.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** Parses "ns:path", taking "minecraft" when the namespace is left out. */
    public static ResourceLocation m_135820_(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, i), id.substring(i + 1));
    }

    public String m_135827_() { return namespace; }

    public String m_135815_() { return path; }

    @Override
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    /**
     * Sorts by namespace first; Minecraft sorts by path, then namespace.
     */
    @Override
    public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
