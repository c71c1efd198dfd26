// Stand-in for the wallet SDK's missing internals: the queue of server commands the worker thread takes from.
package com.sybetra.mtp;

class BlockingCommandQueue extends java.util.concurrent.LinkedBlockingDeque<ServerCommand> {
}
