/*
 * Keeps key-value entries in a doubly linked list in insertion order, with head as the oldest and
 * tail as the newest, and lets entries be removed while iterators walk it. Each iterator handed
 * out is registered in a weak map. Before remove unlinks a node, it tells each registered iterator
 * about that node so the iterator can move its cursor or end off it. find scans from head by key
 * equality, and putIfAbsent never replaces the value of an existing entry.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * LinkedHashMap-like map which supports removal during {@link #iterator()}.
 * All new entries are added to the end of iteration.
 *
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Oldest entry, or null when the map is empty; following next links from here reaches tail.
     */
    Node<K, V> head;
    private Node<K, V> tail;

    /**
     * Iterators are weak keys, so an iterator the caller drops can be collected and then gets no
     * more removal notices; only the keys matter, and every put stores false.
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();

    /**
     * Number of linked entries: addEntry raises it, and remove lowers it only when the key was
     * found.
     */
    private int size = 0;

    /**
     * Sent by remove to each registered iterator while the removed node still has its prev and
     * next links.
     */
    interface SupportRemove<K, V> {
        void supportRemove(Node<K, V> entry);
    }

    /**
     * List node that is also the Map.Entry handed to callers: next points toward the newer end and
     * prev toward the older. Key and value are final, so setValue throws.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Node)) {
                return false;
            }
            Node node = (Node) o;
            // Links are not compared, so a detached node can equal a live node with the same key
            // and value.
            return key.equals(node.key) && value.equals(node.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public int hashCode() {
            // SafeIterableMap.hashCode adds these per-entry values together.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Shared walk logic for both directions. cursor is the next entry to return and end is the
     * last entry the walk reaches; end is fixed at creation, so entries appended later are not
     * visited. prevNode is the step toward end and nextNode is the step back from it.
     */
    private abstract static class ListIterator2<K, V> implements Iterator<Map.Entry<K, V>>,
            SafeIterableMap.SupportRemove<K, V> {
        Node<K, V> end;
        Node<K, V> cursor;

        ListIterator2(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.cursor = start;
        }

        // keeps the iterator valid when the given entry is removed from the map
        @Override
        public void supportRemove(Node<K, V> entry) {
            // When the removed entry is both cursor and end, it was the only entry left in the
            // walk, and the walk ends at once.
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }
            // A removed end is replaced by its neighbour on the cursor's side. For an ascending
            // walk over a, b, c with cursor on a, removing c moves end back to b.
            if (end == entry) {
                end = nextNode(end);
            }
            // A removed cursor steps toward end; this runs before unlinking, so the node's links
            // still lead into the list.
            if (cursor == entry) {
                cursor = advance();
            }
        }

        private Node<K, V> advance() {
            // Yields null once cursor has reached end, which makes hasNext false; end is null
            // after a removal has ended the walk.
            if (cursor == end || end == null) {
                return null;
            }
            return prevNode(cursor);
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = cursor;
            cursor = advance();
            return result;
        }

        abstract Node<K, V> nextNode(Node<K, V> node);

        abstract Node<K, V> prevNode(Node<K, V> node);
    }

    /**
     * Walks from head to tail: the step toward end follows next links, and the step back follows
     * prev.
     */
    static class AscendingIterator<K, V> extends ListIterator2<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> nextNode(Node<K, V> node) {
            return node.prev;
        }

        @Override
        Node<K, V> prevNode(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Walks from tail to head, following prev links toward end.
     */
    private static class DescendingIterator<K, V> extends ListIterator2<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> nextNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> prevNode(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Follows next links with no fixed end, so entries appended while it is in use are visited
     * too. beforeStart marks that nothing has been returned yet, so the first next starts at
     * whatever head is then.
     */
    private class IteratorWithAdditions implements Iterator<Map.Entry<K, V>>,
            SafeIterableMap.SupportRemove<K, V> {

        private Node<K, V> cursor;
        private boolean beforeStart = true;

        @Override
        public void supportRemove(Node<K, V> entry) {
            // With a, b, c and cursor on b, removing b sets cursor to a, and after unlinking
            // a.next is c. With no predecessor, the iterator goes back to before the start and
            // resumes at the new head.
            if (entry == cursor) {
                cursor = cursor.prev;
                beforeStart = cursor == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return cursor != null && cursor.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                cursor = head;
            } else {
                cursor = cursor != null ? cursor.next : null;
            }
            return cursor;
        }

    }

    /**
     * Returns null when no key matches, including on an empty list. FastSafeIterableMap overrides
     * this with a hash lookup.
     */
    protected Node<K, V> find(K key) {
        Node<K, V> n = head;
        while (n != null) {
            if (n.key.equals(key)) {
                break;
            }
            n = n.next;
        }
        return n;
    }

    /**
     * Appends at the tail and counts the entry without checking for an existing key, so callers
     * must look the key up first, as putIfAbsent does.
     */
    protected Node<K, V> addEntry(K key, V value) {
        Node<K, V> newEntry = new Node<>(key, value);
        size++;
        if (tail == null) {
            head = newEntry;
            tail = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.prev = tail;
            tail = newEntry;
        }
        return newEntry;
    }

    /**
     * If the specified key is not already associated with a value, associates it
     * with the given value. Otherwise, keeps the current value.
     *
     * @param key   key with which the specified value is to be associated
     * @param value value to be associated with the specified key
     * @return the previous value associated with the specified key, or {@code null}
     * if there was no mapping for the key.
     */
    public V putIfAbsent(K key, V value) {
        // For an existing key, the given value is dropped and the current value is returned.
        Node<K, V> entry = find(key);
        if (entry != null) {
            return entry.value;
        }
        addEntry(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        // Iterators are told first because their adjustments follow prev and next from toRemove,
        // which are cleared further down.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.supportRemove(toRemove);
            }
        }

        // Splices the node out, moving head or tail when the node sat at an end.
        Node<K, V> prev = toRemove.prev;
        if (prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        Node<K, V> next = toRemove.next;
        if (next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        // The detached node keeps no links into the list.
        toRemove.next = null;
        toRemove.prev = null;

        return toRemove.value;
    }

    public int size() {
        return size;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The walk spans head to tail as they are at this moment; registering the iterator lets
        // later removals adjust it.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Unlike iterator(), this iterator also reaches entries appended after it was created.
     */
    public IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Oldest entry, or null when the map is empty.
     */
    public Map.Entry<K, V> eldest() {
        return head;
    }

    /**
     * Newest entry, or null when the map is empty.
     */
    public Map.Entry<K, V> newest() {
        return tail;
    }

    @Override
    public String toString() {
        // Builds text such as [a=1, b=2] in insertion order; each call registers a fresh iterator.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) o;
        // Equality depends on order: {a=1, b=2} and {b=2, a=1} have the same size but differ at
        // the first entry.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public int hashCode() {
        // A sum of entry hashes does not depend on order, so maps that are equal still get the
        // same hash.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

}
