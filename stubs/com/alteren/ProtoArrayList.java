// Stand-in for protobuf-lite's Internal.IntList: the list of a repeated int field.
package com.alteren;

public interface ProtoArrayList extends ProtoEmptyList {
}
