/*
 * Serializes messages by reflection: each name from fields() is looked up as a public field, and
 * its Java type picks how writeTo encodes it and how mergeFrom decodes it. Parsing creates a fresh
 * instance through the no-argument constructor and fills it from a CodedInputStream; copying goes
 * through the bytes and back. bitField is the state both directions share: mergeFrom sets a bit
 * for each scalar or nested field it reads, and writeTo writes a field whose bit is set even when
 * it holds its default.
 */
package proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Base of the SDK's messages. Each message lists its public fields in field-number order
 * ({@link #fields()}: the first is field 1); their Java types give the protobuf wire types: int,
 * long, boolean, float, String, a nested message, or a repeated {@link ValueArray},
 * {@link IntValueArray} or {@link FloatValueArray}. Field n has presence bit 1 << (n - 1) in
 * {@link #bitField}.
 */
public abstract class ProtoMessage {
    /**
     * Bit i stands for field i + 1, so a third field read from bytes sets 4; repeated fields never
     * set a bit.
     */
    public int bitField;

    /** The names of the fields, in field-number order. */
    protected abstract String[] fields();

    public final byte[] toByteArray() {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writeTo(out);
            // CodedOutputStream buffers, so without flush the array would miss the last bytes.
            out.flush();
            return bytes.toByteArray();
        } catch (IOException | ReflectiveOperationException e) {
            // Reflection and stream errors become unchecked, so callers need no handler; a
            // ClassCastException from a wrongly typed value passes through as is.
            throw new IllegalStateException("Serializing " + getClass().getName() + " failed", e);
        }
    }

    /** A builder over a private copy of this message. */
    public final ProtoBuilder toBuilder() {
        return new ProtoBuilder(this);
    }

    /** Parses bytes into a new message of defaultInstance's type; its lists are unmodifiable. */
    public static ProtoMessage parseFrom(ProtoMessage defaultInstance, byte[] bytes) throws InvalidMessageException {
        ProtoMessage message = defaultInstance.parse(bytes);
        // The parsed message starts with modifiable lists, so they are frozen before it is
        // returned.
        message.makeImmutable();
        return message;
    }

    /** A modifiable copy of a repeated field. */
    public static ProtoList mutableCopy(ProtoList list) {
        return list.mutableCopy();
    }

    /** A deep copy whose lists are modifiable. */
    final ProtoMessage copy() {
        try {
            // A round trip through bytes: a scalar that was set but not marked present is written
            // because it is non-default, so the copy gains its presence bit; a default value with
            // no bit is dropped and stays default.
            return parse(toByteArray());
        } catch (InvalidMessageException e) {
            throw new IllegalStateException(e);
        }
    }

    private ProtoMessage parse(byte[] bytes) throws InvalidMessageException {
        try {
            // The subclass needs an accessible no-argument constructor; otherwise the reflective
            // error becomes InvalidMessageException.
            ProtoMessage message = getClass().getDeclaredConstructor().newInstance();
            message.mergeFrom(CodedInputStream.newInstance(bytes));
            return message;
        } catch (IOException | RuntimeException | ReflectiveOperationException e) {
            // Truncated input, invalid UTF-8 and runtime failures such as casts all end up here,
            // with the cause kept.
            throw new InvalidMessageException("Invalid " + getClass().getSimpleName() + " bytes", e);
        }
    }

    /** Makes this message's lists, and those of its nested messages, unmodifiable. */
    final void makeImmutable() {
        try {
            for (String name : fields()) {
                // getField sees public fields only, so a name not declared public fails with
                // IllegalStateException.
                Object value = getClass().getField(name).get(this);
                if (value instanceof AbstractProtoList) {
                    ((AbstractProtoList) value).modifiable = false;
                    // Only ValueArray can hold messages, so only its elements are frozen in turn,
                    // and their own lists through the recursion.
                    if (value instanceof ValueArray) {
                        for (Object element : (ValueArray) value) {
                            if (element instanceof ProtoMessage) {
                                ((ProtoMessage) element).makeImmutable();
                            }
                        }
                    }
                } else if (value instanceof ProtoMessage) {
                    ((ProtoMessage) value).makeImmutable();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void writeTo(CodedOutputStream out) throws IOException, ReflectiveOperationException {
        String[] names = fields();
        for (int i = 0; i < names.length; i++) {
            int number = i + 1;
            Field field = getClass().getField(names[i]);
            Class<?> type = field.getType();
            Object value = field.get(this);
            boolean present = (bitField & (1 << i)) != 0;
            // List checks come before the type checks because repeated fields are declared as
            // ProtoList; each element gets its own tag, so an empty list writes nothing.
            if (value instanceof IntValueArray) {
                IntValueArray ints = (IntValueArray) value;
                for (int j = 0; j < ints.size; j++) {
                    out.writeInt32(number, ints.values[j]);
                }
            } else if (value instanceof FloatValueArray) {
                FloatValueArray floats = (FloatValueArray) value;
                for (int j = 0; j < floats.size; j++) {
                    out.writeFloat(number, floats.values[j]);
                }
            } else if (value instanceof ValueArray) {
                for (Object element : (ValueArray) value) {
                    if (element instanceof ProtoMessage) {
                        out.writeByteArray(number, ((ProtoMessage) element).toByteArray());
                    } else {
                        // Elements that are not messages must be strings, or a ClassCastException
                        // escapes.
                        out.writeString(number, (String) element);
                    }
                }
            } else if (type == int.class) {
                // Example: a score of 0 with its bit clear is left out, while a 0 read from bytes
                // set the bit and is written.
                if (present || (Integer) value != 0) out.writeInt32(number, (Integer) value);
            } else if (type == long.class) {
                if (present || (Long) value != 0L) out.writeInt64(number, (Long) value);
            } else if (type == boolean.class) {
                if (present || (Boolean) value) out.writeBool(number, (Boolean) value);
            } else if (type == float.class) {
                if (present || (Float) value != 0f) out.writeFloat(number, (Float) value);
            } else if (type == String.class) {
                if (value != null && (present || !((String) value).isEmpty())) out.writeString(number, (String) value);
            } else if (value != null) {
                out.writeByteArray(number, ((ProtoMessage) value).toByteArray());
            }
        }
    }

    private void mergeFrom(CodedInputStream in) throws IOException, ReflectiveOperationException {
        String[] names = fields();
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return;
            }
            // Field numbers start at 1: a tag for field 3 selects names[2].
            int index = WireFormat.getTagFieldNumber(tag) - 1;
            if (index < 0 || index >= names.length) {
                // Fields this version does not know are skipped.
                if (!in.skipField(tag)) {
                    // skipField returns false on an end-group tag, which ends this message.
                    return;
                }
                continue;
            }
            Field field = getClass().getField(names[index]);
            Class<?> type = field.getType();
            Object value = field.get(this);
            // A length-delimited tag on a numeric repeated field means the packed form: one
            // length, then the values.
            boolean packed = WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED;
            if (value instanceof IntValueArray || value instanceof FloatValueArray) {
                // The limit keeps the loop inside the packed bytes; the unpacked form reads
                // exactly one value.
                int limit = packed ? in.pushLimit(in.readRawVarint32()) : -1;
                do {
                    if (value instanceof IntValueArray) {
                        ((IntValueArray) value).addInt(in.readInt32());
                    } else {
                        ((FloatValueArray) value).addFloat(in.readFloat());
                    }
                } while (packed && in.getBytesUntilLimit() > 0);
                if (packed) {
                    in.popLimit(limit);
                }
            } else if (value instanceof ValueArray) {
                ValueArray list = (ValueArray) value;
                // A null element type means string elements; otherwise each element is parsed into
                // a new message of that type.
                list.add(list.elementType == null ? in.readStringRequireUtf8()
                        : list.elementType.parse(in.readByteArray()));
            } else {
                bitField |= 1 << index;
                if (type == int.class) {
                    field.setInt(this, in.readInt32());
                } else if (type == long.class) {
                    field.setLong(this, in.readInt64());
                } else if (type == boolean.class) {
                    field.setBoolean(this, in.readBool());
                } else if (type == float.class) {
                    field.setFloat(this, in.readFloat());
                } else if (type == String.class) {
                    field.set(this, in.readStringRequireUtf8());
                } else {
                    // The declared type must be a concrete message with a no-argument constructor;
                    // each occurrence replaces the earlier value rather than merging with it.
                    ProtoMessage prototype = (ProtoMessage) type.getDeclaredConstructor().newInstance();
                    field.set(this, prototype.parse(in.readByteArray()));
                }
            }
        }
    }
}
