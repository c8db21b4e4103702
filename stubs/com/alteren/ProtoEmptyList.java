// Stand-in for protobuf-lite's Internal.ProtobufList: the list of a repeated field.
package com.alteren;

import java.util.List;

public interface ProtoEmptyList extends List {
}
