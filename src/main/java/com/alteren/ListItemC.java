package com.alteren;

// Element message type named in RepeatedListsProto's message info
public final class ListItemC {
}
